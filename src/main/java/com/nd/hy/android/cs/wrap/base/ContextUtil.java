/*
 * Holds the application Context statically; set it before CsDatabaseHelper.init runs or any upload
 * reads it.
 */
package com.nd.hy.android.cs.wrap.base;

import android.content.Context;

public class ContextUtil {

    public static Context sContext;

    public static Context getContext() {
        return sContext;
    }

    public static void setContext(Context context) {
        sContext = context;
    }
}
