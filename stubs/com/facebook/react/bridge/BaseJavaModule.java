// Stand-in for React Native (the versions whose API the callers use are not on Maven Central), not
// the original library: it has no JavaScript engine, so bundles are not run; packages, native
// modules and lifecycle events work as the callers expect.
package com.facebook.react.bridge;

import java.util.Map;

/**
 * Base of the native modules written in Java.
 */
public abstract class BaseJavaModule implements NativeModule {

    /**
     * @return the values handed to JavaScript with the module; null for none
     */
    public Map<String, Object> getConstants() {
        return null;
    }
}
