// Stand-in for the MATLAB Runtime's Java API, which runs the component in GNU Octave.
package com.mathworks.toolbox.javabuilder;

import java.io.IOException;
import java.io.InputStream;

/** Where a component's CTF archive, named after the component, is read from. */
public interface MWCtfSource {
    InputStream open(String componentName) throws IOException;
}
