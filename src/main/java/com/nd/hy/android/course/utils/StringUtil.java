/*
 * Small string helpers: a null-or-zero-length check, and resource string lookups through the
 * application context from AppContextUtil, with or without format arguments.
 */
package com.nd.hy.android.course.utils;

import android.content.Context;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;

public class StringUtil {
    public static boolean isEmpty(CharSequence cs) {
        return cs == null || cs.length() == 0;
    }

    public static String getAppContextString(int resId) {
        return getAppContext().getString(resId);
    }

    public static String getAppContextString(int resId, Object... formatArgs) {
        return getAppContext().getString(resId, formatArgs);
    }

    private static Context getAppContext() {
        return AppContextUtil.getContext();
    }
}
