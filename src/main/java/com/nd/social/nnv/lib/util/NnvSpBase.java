/*
 * Thin wrapper over one private SharedPreferences file, chosen by the subclass, for reading and
 * writing strings and ints.
 */
package com.nd.social.nnv.lib.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 一个 SharedPreferences 文件的读写
 */
public class NnvSpBase {

    private final Context mContext;
    private final SharedPreferences mPrefs;

    /**
     * Protected, so each subclass fixes its own file name.
     */
    protected NnvSpBase(Context context, String prefsFile) {
        // Holds the application context when there is one, so an Activity passed in is not kept
        // alive.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // MODE_PRIVATE keeps the file readable only by this app.
        mPrefs = mContext.getSharedPreferences(prefsFile, Context.MODE_PRIVATE);
    }

    public Context getApplicationContext() {
        return mContext;
    }

    public String getString(String key, String defValue) {
        return mPrefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        // apply writes to disk in the background; reads through this object see the new value at
        // once.
        mPrefs.edit().putString(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return mPrefs.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        // Like putString, the write is asynchronous, so a crash right after may lose it.
        mPrefs.edit().putInt(key, value).apply();
    }
}
