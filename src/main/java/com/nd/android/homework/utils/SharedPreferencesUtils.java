/*
 * A thin wrapper over one private SharedPreferences file holding string values. Writes are
 * committed synchronously, and reads fall back to a default.
 */
package com.nd.android.homework.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 作业组件的偏好设置（文件 homework_prefs，与注入的 SharedPreferences 同一文件）
 */
public class SharedPreferencesUtils {

    private static final String PREF_NAME = "homework_prefs";

    private final SharedPreferences mSharedPreferences;

    public SharedPreferencesUtils(Context context) {
        // The application context is used, so this object does not keep a reference to an Activity
        // passed in.
        mSharedPreferences = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * @return 是否写入成功
     */
    public boolean putString(String key, String value) {
        return mSharedPreferences.edit().putString(key, value).commit();
    }

    /**
     * Returns null when the key is absent.
     */
    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String defValue) {
        return mSharedPreferences.getString(key, defValue);
    }
}
