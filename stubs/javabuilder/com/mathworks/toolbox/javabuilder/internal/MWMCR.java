// Stand-in for the MATLAB Runtime's Java API, which runs the component in GNU Octave.
package com.mathworks.toolbox.javabuilder.internal;

import com.mathworks.toolbox.javabuilder.Disposable;
import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWException;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.List;
import java.util.StringJoiner;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** A runtime for one component: its extracted CTF archive, whose functions octave-cli runs. */
public class MWMCR implements Disposable {
    /** Prints each output on a line of its own: s and the text, or rows, columns and the values. */
    private static final String PRINT_OUTPUTS = "; for v = {%s}, v = v{1}; if ischar(v), printf('s%%s\\n', v);"
            + " else printf('%%d %%d', size(v)); printf(' %%.17g', v.'); printf('\\n'); end, end";

    private final File fDirectory;
    private boolean fDisposed;

    private MWMCR(File directory) {
        fDirectory = directory;
    }

    /** Extracts the component's CTF archive into a folder named after it inside the extract location. */
    public static MWMCR newInstance(MWComponentOptions options, Class<?> cls, String name, String id,
                                    int[] version) throws MWException {
        File directory = new File(options.getExtractLocation().getPath(), name);
        try (ZipInputStream zip = new ZipInputStream(options.getCtfSource().open(name))) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                File file = new File(directory, entry.getName());
                file.getParentFile().mkdirs();
                if (!entry.isDirectory())
                    Files.copy(zip, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (IOException e) {
            throw new MWException("Cannot extract the CTF archive of " + name + ": " + e);
        }
        return new MWMCR(directory);
    }

    public static List<Object> getRhsCompat(Object[] rhs, MWFunctionSignature signature) {
        return Arrays.asList(rhs);
    }

    /** Calls the function with nargin = rhs.size() and nargout = lhs.size(), and sets the outputs into lhs. */
    public void invoke(List<Object> lhs, List<?> rhs, MWFunctionSignature signature) throws MWException {
        StringJoiner outputs = new StringJoiner(", ");
        for (int i = 1; i <= lhs.size(); i++)
            outputs.add("o" + i);
        String call = call(signature, rhs);
        String[] lines = run((lhs.isEmpty() ? call : "[" + outputs + "] = " + call)
                + String.format(PRINT_OUTPUTS, outputs)).split("\n");
        for (int i = 0; i < lhs.size(); i++)
            lhs.set(i, fromOctave(lines[lines.length - lhs.size() + i]));
    }

    /** Calls the function with the command-line texts and prints the answer that Octave displays. */
    public void runMain(MWFunctionSignature signature, String[] args) throws MWException {
        System.out.print(run(call(signature, Arrays.asList(args))));
    }

    /** The call of the signature's function with the inputs, in Octave's syntax. */
    private static String call(MWFunctionSignature signature, List<?> rhs) {
        StringJoiner call = new StringJoiner(", ", signature.name + "(", ")");
        for (Object input : rhs)
            call.add(toOctave(input));
        return call.toString();
    }

    public void dispose() {
        fDisposed = true;
    }

    /** Runs the code in octave-cli and returns what it printed; an Octave error becomes an MWException. */
    private String run(String code) throws MWException {
        if (fDisposed)
            throw new MWException("The runtime has been disposed");
        String script = "try, warning('off', 'Octave:shadowed-function'); pkg load optim; addpath("
                + toOctave(fDirectory.getPath()) + "); " + code + "\ncatch e, disp(e.message); exit(1); end";
        try {
            Process octave = new ProcessBuilder("octave-cli", "-q", "--eval", script)
                    .redirectError(ProcessBuilder.Redirect.INHERIT).start();
            String out = new String(octave.getInputStream().readAllBytes());
            if (octave.waitFor() != 0)
                throw new MWException(out.trim());
            return out;
        } catch (IOException | InterruptedException e) {
            throw new MWException("Cannot run octave-cli: " + e);
        }
    }

    private static String toOctave(Object value) {
        if (value instanceof String text)
            return "'" + text.replace("'", "''") + "'";
        if (value instanceof Number)
            return value.toString();
        if (value instanceof double[] row)
            return toOctave(new double[][]{row});
        StringJoiner matrix = new StringJoiner("; ", "[", "]");
        for (double[] row : (double[][]) value) {
            StringJoiner values = new StringJoiner(" ");
            for (double d : row)
                values.add(Double.toString(d));
            matrix.add(values.toString());
        }
        return matrix.toString();
    }

    private static Object fromOctave(String line) {
        if (line.startsWith("s"))
            return line.substring(1);
        String[] words = line.trim().split(" ");
        double[][] matrix = new double[Integer.parseInt(words[0])][Integer.parseInt(words[1])];
        for (int i = 0; i < matrix.length; i++)
            for (int j = 0; j < matrix[i].length; j++)
                matrix[i][j] = Double.parseDouble(words[2 + i * matrix[i].length + j]);
        return matrix;
    }
}
