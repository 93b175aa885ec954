// Stand-in for React Native (the versions whose API the callers use are not on Maven Central), not
// the original library: it has no JavaScript engine, so bundles are not run; packages, native
// modules and lifecycle events work as the callers expect.
package com.facebook.react.bridge;

import android.content.Context;

/**
 * The React context over the application context.
 */
public class ReactApplicationContext extends ReactContext {

    public ReactApplicationContext(Context context) {
        // Unlike React Native, this falls back to the given context when it has no application
        // context.
        super(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }
}
