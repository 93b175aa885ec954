/*
 * Typed get and put helpers over one app-private SharedPreferences file. Each getter returns the
 * default when the context is null, and each putter returns false then. Otherwise a putter returns
 * the result of a synchronous commit.
 */
package com.nd.sdp.uc.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * UC组件的偏好设置读写，保存在名为 uc_component_preferences 的SharedPreferences中
 */
public final class PreferencesUtils {
    private static final String PREFERENCE_NAME = "uc_component_preferences";

    private PreferencesUtils() {
    }

    private static SharedPreferences sp(Context context) {
        // Looked up by name on every call; MODE_PRIVATE keeps the file to this app.
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return context == null ? defaultValue : sp(context).getString(key, defaultValue);
    }

    public static boolean putString(Context context, String key, String value) {
        // commit() writes on the calling thread and reports success. The && short-circuits, so a
        // null context never reaches sp().
        return context != null && sp(context).edit().putString(key, value).commit();
    }

    public static long getLong(Context context, String key, long defaultValue) {
        return context == null ? defaultValue : sp(context).getLong(key, defaultValue);
    }

    public static boolean putLong(Context context, String key, long value) {
        return context != null && sp(context).edit().putLong(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return context == null ? defaultValue : sp(context).getBoolean(key, defaultValue);
    }

    public static boolean putBoolean(Context context, String key, boolean value) {
        return context != null && sp(context).edit().putBoolean(key, value).commit();
    }
}
