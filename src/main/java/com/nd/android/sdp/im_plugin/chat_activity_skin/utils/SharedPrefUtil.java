/*
 * Thin wrappers over private SharedPreferences files named by the caller, opened by name on each
 * call. An empty or null key turns writes into no-ops and makes reads return their default.
 */
package com.nd.android.sdp.im_plugin.chat_activity_skin.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public final class SharedPrefUtil {

    /**
     *  @param key 不允许为空或者""
     *  */
    public static void putString2(Context context, String spFileName, String key, String value) {
        // commit writes synchronously and blocks until the value is stored.
        if (!TextUtils.isEmpty(key))
            getPreferences(context, spFileName).edit().putString(key, value).commit();
    }

    /**
     *  @param key 不允许为空或者""
     *  */
    public static void putBoolean2(Context context, String spFileName, String key, boolean value) {
        if (!TextUtils.isEmpty(key))
            getPreferences(context, spFileName).edit().putBoolean(key, value).commit();
    }

    /**
     *  @param key 不允许为空或者""
     *  */
    public static String getString2(Context context, String spFileName, String key) {
        // An empty key or a missing entry both return "", not null.
        return !TextUtils.isEmpty(key) ?
                getPreferences(context, spFileName).getString(key, "") :
                "";
    }


    /**
     *  @param key 不允许为空或者""
     *  */
    public static boolean getBoolean2(Context context, String spFileName, String key, boolean defaultValue) {
        // The caller's defaultValue covers both an empty key and a missing entry.
        return !TextUtils.isEmpty(key) ?
                getPreferences(context, spFileName).getBoolean(key, defaultValue) :
                defaultValue;
    }

    private static SharedPreferences getPreferences(Context pContext, String spPrefName) {
        // MODE_PRIVATE limits the file to this app, and reads and writes must use the same
        // spFileName to see each other.
        return pContext.getSharedPreferences(spPrefName, Context.MODE_PRIVATE);
    }
}
