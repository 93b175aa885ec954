// Stand-in for React Native (the versions whose API the callers use are not on Maven Central), not
// the original library: it has no JavaScript engine, so bundles are not run; packages, native
// modules and lifecycle events work as the callers expect.
package com.facebook.react;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The view in which a React application draws; without a JavaScript engine it stays empty.
 */
public class ReactRootView extends FrameLayout {

    private ReactInstanceManager mReactInstanceManager;
    private String mJSModuleName;

    public ReactRootView(Context context) {
        super(context);
    }

    public void startReactApplication(ReactInstanceManager reactInstanceManager, String moduleName) {
        if (mReactInstanceManager != null) {
            throw new IllegalStateException("This root view has already been started");
        }
        mReactInstanceManager = reactInstanceManager;
        mJSModuleName = moduleName;
        reactInstanceManager.getOrCreateReactContext();
        setContentDescription(moduleName);
    }

    /**
     * Detaches the application, so that the view can be started again.
     */
    public void unmountReactApplication() {
        // Unlike React Native, this stub does not tell the instance manager that the view is
        // detached; React Native detaches the view from it.
        mReactInstanceManager = null;
        mJSModuleName = null;
        setContentDescription(null);
    }
}
