/*
 * Reads and writes string and boolean values in one private preferences file. Every call looks the
 * file up through the application context, so no caller context is kept. Writes use commit, which
 * writes to disk synchronously and blocks the caller; the lint suppression covers that.
 */
package com.nd.module_cloudalbum.ui.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

/**
 * 偏好设置储存工具类
 */
@SuppressLint("CommitPrefEdits")
public class PortraitPrefs {

    /**
     * The name of the preferences file, so every method reads and writes the same store.
     */
    private final static String TOKEN_NAME = "cloudalbum_portrait_sp_file";

    public static String getString(Context context, String key, String defValue) {
        SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences(TOKEN_NAME,
                Context.MODE_PRIVATE);
        String value = sharedPreferences.getString(key, defValue);
        return value;
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences(TOKEN_NAME,
                Context.MODE_PRIVATE);
        boolean value = sharedPreferences.getBoolean(key, defValue);
        return value;
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences(TOKEN_NAME,
                Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        // commit returns only once the value has been written, unlike apply.
        editor.putString(key, value).commit();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences(TOKEN_NAME,
                Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value).commit();
    }

}
