/*
 * Provides small string helpers: a null-safe emptiness test and string-resource lookups through
 * the application context from AppContextUtil.
 */
package com.nd.hy.android.enroll.utils;

import android.content.Context;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;

public class EnrollStringUtil {

    /**
     * Null counts as empty, but a string of spaces does not.
     */
    public static boolean isEmpty(CharSequence charSequence) {
        return charSequence == null || charSequence.length() == 0;
    }

    public static String getAppContextString(int stringId) {
        return getAppContext().getString(stringId);
    }

    public static String getAppContextString(int stringId,Object... formatArgs) {
        return getAppContext().getString(stringId,formatArgs);
    }

    private static Context getAppContext(){
        return AppContextUtil.getContext();
    }
}
