// Stand-in for React Native (the versions whose API the callers use are not on Maven Central), not
// the original library: it has no JavaScript engine, so bundles are not run; packages, native
// modules and lifecycle events work as the callers expect.
package com.facebook.react;

import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.List;

/**
 * A set of native modules, JavaScript modules and view managers added to a React instance.
 */
public interface ReactPackage {

    List<NativeModule> createNativeModules(ReactApplicationContext reactContext);

    List<Class<? extends JavaScriptModule>> createJSModules();

    List<ViewManager> createViewManagers(ReactApplicationContext reactContext);
}
