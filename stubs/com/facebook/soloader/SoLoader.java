// Stand-in for React Native (the versions whose API the callers use are not on Maven Central), not
// the original library: it has no JavaScript engine, so bundles are not run; packages, native
// modules and lifecycle events work as the callers expect.
package com.facebook.soloader;

import android.content.Context;

/**
 * Loads React's native libraries; this stand-in has none, so it only notes the context.
 */
public final class SoLoader {

    private static volatile Context sContext;

    private SoLoader() {
    }

    public static void init(Context context, boolean isNativeExopackageEnabled) {
        sContext = context;
    }
}
