package example;

import nonlinear.NlpSolver;
import nonlinear.NlpSolverRemote;

import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.rmi.Remote;
import java.rmi.registry.LocateRegistry;
import java.rmi.server.RMIServerSocketFactory;
import java.rmi.server.UnicastRemoteObject;
import java.util.Arrays;

/**
 * Solves the README's problem with an NlpSolver, then through NlpSolverRemote over RMI on 127.0.0.1.
 * Run after the build: java -cp target/classes example/NlpSolverExample.java
 */
public class NlpSolverExample {
    static final String OBJECTIVE = "(x(1)-1)^2 + (x(2)-2)^2";

    /**
     * Serves the solver as NlpSolverRemote, each call going to NlpSolver's public method of the same
     * name and parameter types, in a new RMI registry on the port of 127.0.0.1; returns what a client
     * looks up there.
     */
    public static NlpSolverRemote serve(NlpSolver solver, int port) throws Exception {
        System.setProperty("java.rmi.server.hostname", "127.0.0.1");
        RMIServerSocketFactory loopback = p -> new ServerSocket(p, 0, InetAddress.getByName("127.0.0.1"));
        Remote remote = (Remote) Proxy.newProxyInstance(NlpSolverRemote.class.getClassLoader(),
                new Class<?>[]{NlpSolverRemote.class}, (proxy, method, args) ->
                        NlpSolver.class.getMethod(method.getName(), method.getParameterTypes()).invoke(solver, args));
        LocateRegistry.createRegistry(port, null, loopback)
                .bind("NlpSolver", UnicastRemoteObject.exportObject(remote, 0, null, loopback));
        return (NlpSolverRemote) LocateRegistry.getRegistry("127.0.0.1", port).lookup("NlpSolver");
    }

    static void print(String how, Object[] result) {
        System.out.println(how + ": x = " + Arrays.toString(((double[][]) result[0])[0])
                + ", fval = " + ((double[][]) result[1])[0][0]);
    }

    public static void main(String[] args) throws Exception {
        Object[] problem = {OBJECTIVE, new double[]{0, 0}, new double[][]{{1, 1}}, 1.0};
        print("local", new NlpSolver().nonlinear(2, problem));
        NlpSolverRemote remote = serve(new NlpSolver(), 1099);
        print("remote", remote.nonlinear(2, problem));
        remote.dispose();
        NlpSolver.disposeAllInstances();
        // The registry and the exported solver keep RMI's threads, and so the JVM, alive.
        System.exit(0);
    }
}
