// Stand-in for React Native (the versions whose API the callers use are not on Maven Central), not
// the original library: it has no JavaScript engine, so bundles are not run; packages, native
// modules and lifecycle events work as the callers expect.
package com.facebook.react.modules.core;

import com.facebook.react.bridge.JavaScriptModule;

/**
 * Holds the JavaScript module through which native code sends events to JavaScript listeners.
 */
public final class DeviceEventManagerModule {

    /**
     * React Native's class is itself a native module; this one cannot be made.
     */
    private DeviceEventManagerModule() {
    }

    /**
     * JavaScript's device event emitter.
     */
    public interface RCTDeviceEventEmitter extends JavaScriptModule {

        void emit(String eventName, Object data);
    }
}
