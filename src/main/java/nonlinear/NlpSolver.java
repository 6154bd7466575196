package nonlinear;

import com.mathworks.toolbox.javabuilder.Disposable;
import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWCtfDirectorySource;
import com.mathworks.toolbox.javabuilder.MWCtfExtractLocation;
import com.mathworks.toolbox.javabuilder.MWException;
import com.mathworks.toolbox.javabuilder.internal.MWComponentInstance;
import com.mathworks.toolbox.javabuilder.internal.MWFunctionSignature;
import com.mathworks.toolbox.javabuilder.internal.MWMCR;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The NlpSolver class provides a Java interface to the MATLAB
 * component nonlinear.
 */
public class NlpSolver extends MWComponentInstance<NlpSolver> {
  /**
   * Set of all live instances of this class, so that they can be disposed
   * together. This global collection is shared by all instances of this class.
   */
  private static final Set<Disposable> sInstances = new HashSet<Disposable>();
  /**
   * Signature of the <code>nonlinear</code> MATLAB function.
   */
  private static final MWFunctionSignature
  sNonlinearSignature =
  new MWFunctionSignature(/* max outputs = */ 2,
                          /* has varargout = */ false,
                          /* function name = */ "nonlinear",
                          /* max inputs = */ 4,
                          /* has varargin = */ false);
  

  
  /**
   * Constructs a new instance of the NlpSolver class.
   */
  private NlpSolver(final MWMCR mcr) throws MWException {
    // The runtime instance is passed in by the public constructors, which each obtain it from
    // NonlinearMCRFactory.
    super(mcr);
    // add this to sInstances
    synchronized(NlpSolver.class) {
      // Registration uses the class lock, the same lock that dispose and disposeAllInstances take,
      // so the set is never changed by two threads at once.
      sInstances.add(this);
    }
  }
  /**
   * Constructs a new instance of the NlpSolver class using the component's
   * default options.
   */
  public NlpSolver() throws MWException {
    // Uses the factory defaults, which extract to the CTF cache and load the archive through the
    // class loader.
    this(NonlinearMCRFactory.newInstance());
  }

  /**
   * The same path is used both as the extraction location and as the directory the CTF archive is
   * read from.
   */
  private static MWComponentOptions getPathToComponentOptions(String path) {
    return new MWComponentOptions(
                                             new MWCtfExtractLocation(path),
                                             new MWCtfDirectorySource(path));
  }

  public NlpSolver(final String path) throws MWException {
   this(NonlinearMCRFactory.newInstance(
          getPathToComponentOptions(path)));
  }

  public NlpSolver(final MWComponentOptions componentOptions) throws MWException {
   this(NonlinearMCRFactory.newInstance(componentOptions));
  }

  /**
   * Disposes this instance and removes it from the set of tracked instances.
   */
  @Override
  public void dispose() {
    try {
      // Removal sits in finally so the instance leaves the tracked set even when the parent
      // dispose throws.
      super.dispose();
    }
    finally {
      synchronized(NlpSolver.class) {
        sInstances.remove(this);
      }
    }
  }
  /**
   * Runs the <code>nonlinear</code> MATLAB function as the main function
   * of the component.
   * @param args Command line arguments passed to the function.
   */
  public static void main(String[] args){
    // This runs the function as a standalone program, separately from any tracked instance; the
    // runtime created here is never added to sInstances.
    MWMCR mcr = null;

    try {
        mcr = NonlinearMCRFactory.newInstance();
        mcr.runMain(sNonlinearSignature, args);
        mcr.dispose();
    } catch (Throwable ex) {
        // Any Throwable, including errors, is printed and swallowed, so main returns normally
        // instead of propagating it.
        ex.printStackTrace();
    }
  }

  public static void disposeAllInstances(){
    // The lock is held for the whole loop and the clear, so no instance can register or unregister
    // while the set is emptied. Each dispose removes its instance from the set, so the loop runs over a copy.
    synchronized (NlpSolver.class) {
        for(Disposable disposable : sInstances.toArray(new Disposable[0]))
          disposable.dispose();

        sInstances.clear();
    }
  }
  
  /**
   * Provides the interface for calling the <code>nonlinear</code> 
   * MATLAB function where the input and output arguments are
   * specified as a <code>List</code> of inputs arguments and a <code>List</code>
   * of output arguments, respectively.
   *
   * @param lhs List in which to return outputs.
   *                  Number of outputs (nargout) is
   *                  determined by allocated size of this List.
   *                  Outputs are returned sequentially in this List, starting
   *                  at the beginning.
   *
   * @param rhs List containing inputs.
   *                  Number of inputs (nargin) is
   *                  determined by number of elements in this List.
   *                  Inputs are supplied sequentially in this List,
   *                  starting at the beginning.
   *
   * @throws MWException.
   */
  public  void nonlinear(List lhs, List rhs) throws MWException {
    // The size of lhs sets nargout and the number of elements in rhs sets nargin, up to 2 outputs
    // and 4 inputs.
    fMCR.invoke(lhs, rhs, sNonlinearSignature);
  }

  /**
   * Provides the standard interface for calling the <code>nonlinear</code>
   * MATLAB function with up to 4 input
   * arguments and up to 2 output arguments.
   *
   * @param lhs Array in which to return outputs. Number of outputs (nargout)
   *            is determined by allocated size of this array. Outputs are
   *            returned sequentially in this array, starting at the
   *            beginning.
   *
   * @param rhs Array containing inputs. Number of inputs (nargin)
   *            is determined by the number of elements in this array.
   *            Inputs are supplied sequentially in this array, starting
   *            at the beginning.
   *
   * @throws MWException.
   */
  public void nonlinear(Object[] lhs, Object[] rhs) throws MWException {
    // Arrays.asList returns a fixed-size view backed by the array, so outputs written into the
    // list appear directly in lhs.
    fMCR.invoke(Arrays.asList(lhs), Arrays.asList(rhs), sNonlinearSignature);
  }

  /**
   * Provides the standard interface for calling the <code>nonlinear</code>
   * MATLAB function with up to 4 input
   * arguments.
   *
   * This method will allocate and return the output
   * argument array.
   *
   * @param nargout Number of outputs to return.
   * @return Array of length nargout containing the function outputs. Outputs
   *         are returned sequentially starting at the beginning of the
   *         array.
   * @throws MWException.
   */
  public Object[] nonlinear(int nargout, Object... rhs) throws MWException {
    // The array length is nargout, so 0 yields an empty result and a negative value throws
    // NegativeArraySizeException.
    Object[] lhs = new Object[nargout];
    fMCR.invoke(Arrays.asList(lhs), MWMCR.getRhsCompat(rhs, sNonlinearSignature), sNonlinearSignature);
    return lhs;
  }
}
