package com.nd.android.react.wrapper;

import com.nd.smartcan.frame.js.IJsModule;

/**
 * A native module whose methods may be limited to some components. Every method is open to every
 * component unless the subclass says otherwise.
 */
public abstract class SimpleJsModule implements IJsModule {

    /**
     * @param componentId the component whose page calls
     * @param method      the method it calls
     * @return true when the call may go through
     */
    public boolean allowAccessMethod(String componentId, String method) {
        // Open by default; override to refuse chosen methods to chosen components.
        return true;
    }
}
