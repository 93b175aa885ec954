/*
 * Wraps private-mode SharedPreferences access by file name and key for the two cache classes.
 * Writes use commit, which saves synchronously.
 */
package com.nd.sdp.android.common.search_widget.sdk.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * SharedPreferences操作辅助类
 */
public final class SharedPrefsHelper {


    public static void putString(Context context, String name, String key, String value) {
        // An empty or null key makes the write do nothing, and getString likewise returns an empty
        // string, so callers cannot tell a missing value from a skipped one.
        if (!TextUtils.isEmpty(key)) {
            SharedPreferences prefs = getPrefs(context, name);
            prefs.edit().putString(key, value).commit();
        }
    }

    public static String getString(Context context, String name, String key) {
        String result = "";
        if (!TextUtils.isEmpty(key)) {
            SharedPreferences sp = getPrefs(context, name);
            result = sp.getString(key, "");
        }
        return result;
    }

    /**
     * Removes only the one key, leaving other entries in the same file.
     */
    public static void remove(Context context, String name, String key) {
        SharedPreferences prefs = getPrefs(context, name);
        prefs.edit().remove(key).commit();
    }

    private static SharedPreferences getPrefs(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
