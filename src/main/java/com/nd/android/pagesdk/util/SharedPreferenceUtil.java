/*
 * Wraps one private SharedPreferences file with static string get, put and remove methods, and
 * takes the file from the given context on each call.
 */
package com.nd.android.pagesdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 页面SDK的本地设置（如自定义的头部地址），保存在私有的 SharedPreferences 文件中
 */
public final class SharedPreferenceUtil {

    private static final String PREFERENCE_NAME = "pagesdk_preference";

    private SharedPreferenceUtil() {
    }

    private static SharedPreferences get(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /** 读取字符串，没有时返回空串 */
    public static String getString(Context context, String key) {
        return get(context).getString(key, "");
    }

    /**
     * apply saves in the background, and reads in this process see the new value at once.
     */
    public static void putString(Context context, String key, String value) {
        get(context).edit().putString(key, value).apply();
    }

    /**
     * Once the key is removed, getString falls back to its default again.
     */
    public static void removeKey(Context context, String key) {
        get(context).edit().remove(key).apply();
    }
}
