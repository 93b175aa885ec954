/*
 * Wraps one private SharedPreferences file, opened at construction, with string and boolean reads
 * and writes. Writes use apply, so the new value is visible to reads at once while the disk write
 * happens in the background.
 */
package com.nd.android.voteui.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 一个 SharedPreferences 文件的读写
 */
public class SharedPrefBase {

    private final Context mContext;
    private final SharedPreferences mPrefs;

    /**
     * Protected, so subclasses choose the file name.
     */
    protected SharedPrefBase(Context context, String prefsFile) {
        // Keeps the application context when there is one, so the helper does not hold an
        // Activity.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mPrefs = mContext.getSharedPreferences(prefsFile, Context.MODE_PRIVATE);
    }

    public Context getApplicationContext() {
        return mContext;
    }

    public String getString(String key, String defValue) {
        return mPrefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        mPrefs.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPrefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        mPrefs.edit().putBoolean(key, value).apply();
    }
}
