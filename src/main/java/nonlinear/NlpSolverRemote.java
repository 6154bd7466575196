package nonlinear;

import com.mathworks.toolbox.javabuilder.pooling.Poolable;

import java.rmi.RemoteException;

/**
 * Remote counterpart of the varargs call on NlpSolver. Every method can throw RemoteException, and
 * it extends Poolable.
 */
public interface NlpSolverRemote extends Poolable
{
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
     * @throws RemoteException.
     */
    Object[] nonlinear(int nargout, Object... rhs) throws RemoteException;

    /**
     * Releases this remote instance.
     */
    void dispose() throws RemoteException;
}
