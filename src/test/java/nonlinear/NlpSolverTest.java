/*
 * Exercises NlpSolver on one problem, minimising (x1-1)^2 + (x2-2)^2 with or without the
 * constraint x1 + x2 <= 1. It calls the solver through main, the count-of-outputs form, the list
 * form, the array form, and a proxy served over RMI by NlpSolverExample.serve. It also builds
 * solvers from a folder or from options, and checks disposal and Octave errors. Every numeric
 * result arrives as a double[][], which assertNear compares row by row.
 */
package nonlinear;

import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWCtfExtractLocation;
import com.mathworks.toolbox.javabuilder.MWException;
import example.NlpSolverExample;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class NlpSolverTest {
    static final String OBJECTIVE = "(x(1)-1)^2 + (x(2)-2)^2";

    /**
     * Compares only the first row, to within 1e-4, which is enough for the column vectors and
     * scalars returned here.
     */
    static void assertNear(double[] expected, Object actual) {
        assertArrayEquals(expected, ((double[][]) actual)[0], 1e-4);
    }

    /** Solves with fun and x0 alone, which has its minimum at (1, 2). */
    static void assertSolves(NlpSolver solver) throws MWException {
        assertNear(new double[]{1, 2}, solver.nonlinear(1, OBJECTIVE, new double[]{0, 0})[0]);
    }

    @Test
    void mainPrintsTheConstrainedMinimiser() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // System.out is swapped to capture main's printing; the finally block restores it even if
        // main throws.
        System.setOut(new PrintStream(printed));
        try {
            NlpSolver.main(new String[]{OBJECTIVE, "[0 0]", "[1 1]", "1"});
        } finally {
            System.setOut(out);
        }
        // The printed answer starts with "ans" and ends with the minimiser, so the last two words
        // are x1 = 0 and x2 = 1.
        String[] words = printed.toString().trim().split("\\s+");
        assertEquals("ans", words[0]);
        assertEquals(0, Double.parseDouble(words[words.length - 2]), 1e-4);
        assertEquals(1, Double.parseDouble(words[words.length - 1]), 1e-4);
    }

    @Test
    void defaultSolverMinimisesWithAndWithoutConstraint() throws MWException {
        NlpSolver solver = new NlpSolver();
        // Two outputs are x and fval. Projecting (1, 2) onto x1 + x2 = 1 gives (0, 1), and fval =
        // 1 + 1 = 2.
        Object[] result = solver.nonlinear(2, OBJECTIVE, new double[]{0, 0}, new double[][]{{1, 1}}, 1.0);
        assertNear(new double[]{0, 1}, result[0]);
        assertNear(new double[]{2}, result[1]);
        // Reusing the same instance shows that one call does not spend the solver.
        assertSolves(solver);
        solver.dispose();
    }

    @Test
    void listAndArrayFormsWriteIntoLhs() throws MWException {
        NlpSolver solver = new NlpSolver();
        // The list is pre-sized with two nulls, and the two outputs are written into those slots.
        List<Object> lhs = new ArrayList<>(Arrays.asList(null, null));
        solver.nonlinear(lhs, List.of(OBJECTIVE, new double[]{0, 0}));
        assertNear(new double[]{1, 2}, lhs.get(0));
        assertNear(new double[]{0}, lhs.get(1));
        Object[] array = new Object[2];
        // A is a flat double[] and b an Integer here, yet they give the same (0, 1) and 2 as the
        // double[][] and Double used earlier.
        solver.nonlinear(array, new Object[]{OBJECTIVE, new double[]{0, 0}, new double[]{1, 1}, 1});
        assertNear(new double[]{0, 1}, array[0]);
        assertNear(new double[]{2}, array[1]);
        solver.dispose();
    }

    @Test
    void solverFromFolderOrOptionsWithoutSource(@TempDir Path folder) throws Exception {
        // Copying the packaged archive into a fresh folder makes the solver read it from there.
        try (InputStream ctf = NonlinearMCRFactory.class.getResourceAsStream("nonlinear.ctf")) {
            Files.copy(ctf, folder.resolve("nonlinear.ctf"));
        }
        assertSolves(new NlpSolver(folder.toString()));
        // The archive is unpacked into a subfolder named after the component.
        assertTrue(Files.exists(folder.resolve("nonlinear/nonlinear.m")));

        Path extract = folder.resolve("extract");
        // No CTF source is given in the options, yet the archive is still found and unpacked under
        // extract.
        assertSolves(new NlpSolver(new MWComponentOptions(new MWCtfExtractLocation(extract.toString()), null)));
        assertTrue(Files.exists(extract.resolve("nonlinear/nonlinear.m")));
        NlpSolver.disposeAllInstances();
    }

    @Test
    void remoteSolverOverRmi() throws Exception {
        NlpSolverRemote remote = NlpSolverExample.serve(new NlpSolver(), 1098);
        assertNear(new double[]{1, 2}, remote.nonlinear(1, OBJECTIVE, new double[]{0, 0})[0]);
        remote.dispose();
    }

    @Test
    void disposedSolversRefuseCalls() throws MWException {
        NlpSolver solver = new NlpSolver();
        solver.dispose();
        // A disposed solver throws MWException instead of solving.
        assertThrows(MWException.class, () -> assertSolves(solver));

        NlpSolver first = new NlpSolver(), second = new NlpSolver();
        // disposeAllInstances disposes both live solvers at once.
        NlpSolver.disposeAllInstances();
        assertThrows(MWException.class, () -> assertSolves(first));
        assertThrows(MWException.class, () -> assertSolves(second));
    }

    @Test
    void octaveErrorsBecomeMWException() throws MWException {
        NlpSolver solver = new NlpSolver();
        MWException bad = assertThrows(MWException.class,
                () -> solver.nonlinear(1, "(x(1)-1)^2 +", new double[]{0, 0}));
        assertTrue(bad.getMessage().contains("parse error"), bad.getMessage());
        solver.dispose();
    }
}
