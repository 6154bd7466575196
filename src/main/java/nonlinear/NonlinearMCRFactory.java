package nonlinear;

import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWCtfClassLoaderSource;
import com.mathworks.toolbox.javabuilder.MWCtfExtractLocation;
import com.mathworks.toolbox.javabuilder.MWException;
import com.mathworks.toolbox.javabuilder.internal.MWMCR;

/**
 * The NonlinearMCRFactory provides a method for creating
 * MWMCR instances for use with the NlpSolver class.
 * @see MWMCR
 */
public class NonlinearMCRFactory {
    /**
     * The id of the component.
     */
    private static final String sComponentId = "nonlinear_1A7049539544D4B39FCE3BD5B6686D2A";
    /**
     * The name of the component.
     */
    private static final String sComponentName = "nonlinear";
    /**
     * Component's default options: extract to the CTF cache and load the
     * CTF archive through this class's class loader.
     */
    private static final MWComponentOptions sDefaultComponentOptions =
            new MWComponentOptions(
            MWCtfExtractLocation.EXTRACT_TO_CACHE,
            new MWCtfClassLoaderSource( NonlinearMCRFactory.class ) );
    /**
     * Never called.
     */
    private NonlinearMCRFactory(){}
    
    /**
     * Creates and returns an instance of MWMCR using the passed in <code>MWComponentOptions</code> instance.
     * If the options have no CTF source, a copy using the default CTF source is used.
     * @param componentOptions Options specific to the component.
     * @return an instance of MWMCR.
     */
    public static MWMCR newInstance(final MWComponentOptions componentOptions) throws MWException {
        // A null componentOptions throws NullPointerException here. When the CTF source is
        // missing, the default class-loader source is set on a new options object, so the caller's
        // object itself is not changed.
        if (null == componentOptions.getCtfSource()) {
            MWComponentOptions optionsWithDefaultSource = new MWComponentOptions(componentOptions);
            optionsWithDefaultSource.setCtfSource(sDefaultComponentOptions.getCtfSource());
            // The two branches differ only in which options object they pass; the name, id and int
            // array must stay the same in both.
            return MWMCR.newInstance(
                    optionsWithDefaultSource,
                    NonlinearMCRFactory.class, sComponentName,sComponentId,
                    new int[]{9,4,0}
            );
        } else {
            return MWMCR.newInstance(
                    componentOptions,
                    NonlinearMCRFactory.class, sComponentName,sComponentId,
                    new int[]{9,4,0}
            );
        }
    }
    
    /**
     * Equivalent to calling <code>newInstance( sDefaultComponentOptions )</code>.
     * @return an instance of MWMCR.
     * @see #newInstance( MWComponentOptions )
     */
    public static MWMCR newInstance() throws MWException {
        // The default options always carry a CTF source, so this call takes the else branch.
        return newInstance( sDefaultComponentOptions );
    }
}
