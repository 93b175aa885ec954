// Stand-in for React Native (the versions whose API the callers use are not on Maven Central), not
// the original library: it has no JavaScript engine, so bundles are not run; packages, native
// modules and lifecycle events work as the callers expect.
package com.facebook.react.uimanager;

import android.view.View;

/**
 * Makes and updates the native views of one JavaScript component type.
 */
public abstract class ViewManager<T extends View, C> {

    /**
     * @return the component name that JavaScript uses
     */
    public abstract String getName();

    protected abstract T createViewInstance(ThemedReactContext reactContext);
}
