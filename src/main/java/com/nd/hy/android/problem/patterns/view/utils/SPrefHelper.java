package com.nd.hy.android.problem.patterns.view.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Wraps one SharedPreferences file opened in private mode; every write below takes a fresh editor
 * and commits at once.
 */
public class SPrefHelper {
    private SharedPreferences mSPref;
    private SharedPreferences.Editor mEditor;

    public SPrefHelper(Context context, String spfile) {
        mSPref = context.getSharedPreferences(spfile, Context.MODE_PRIVATE);
        mEditor = mSPref.edit();
    }

    /**
     * 增加对Boolean的保存
     *
     * @param key
     * @param value
     */
    public void put(String key, boolean value) {
        mEditor = mSPref.edit();
        mEditor.putBoolean(key, value);
        // commit writes synchronously and blocks the calling thread until the file is saved.
        mEditor.commit();
    }

    /**
     * 对String的操作
     *
     * @param key
     * @param value
     */
    public void put(String key, String value) {
        mEditor = mSPref.edit();
        mEditor.putString(key, value);
        mEditor.commit();
    }

    /**
     * 对Int的操作
     *
     * @param key
     * @param value
     */
    public void put(String key, int value) {
        mEditor = mSPref.edit();
        mEditor.putInt(key, value);
        mEditor.commit();
    }

    /**
     * 对long的操作
     *
     * @param key
     * @param value
     */
    public void put(String key, long value) {
        mEditor = mSPref.edit();
        mEditor.putLong(key, value);
        mEditor.commit();
    }

    /**
     * 对float的操作
     *
     * @param key
     * @param value
     */
    public void put(String key, float value) {
        mEditor = mSPref.edit();
        mEditor.putFloat(key, value);
        mEditor.commit();
    }

    /**
     * 对Boolean类型的Key进行get操作
     *
     * @param key
     * @return
     */
    public boolean getBoolean(String key) {
        // Missing keys fall back to fixed defaults: false here, null for strings and 0 for the
        // numeric types.
        return mSPref.getBoolean(key, false);
    }

    /**
     * 对String类型的Key进行get操作
     *
     * @param key
     * @return
     */
    public String getString(String key) {
        return mSPref.getString(key, null);
    }

    /**
     * 对Int类型的Key进行get操作
     *
     * @param key
     * @return
     */
    public int getInt(String key) {
        return mSPref.getInt(key, 0);
    }

    /**
     * 对long类型的Key进行get操作
     *
     * @param key
     * @return
     */
    public long getLong(String key) {
        return mSPref.getLong(key, 0L);
    }

    /**
     * 对float类型的Key进行get操作
     *
     * @param key
     * @return
     */
    public float getFloat(String key) {
        return mSPref.getFloat(key, 0);
    }

    /**
     * 是否包含某个key
     *
     * @param key
     * @return
     */
    public boolean contains(String key) {
        return mSPref.contains(key);
    }

    /**
     * 清除某个key
     *
     * @param key
     */
    public void remove(String key) {
        // Taking a new editor for each write means no earlier, uncommitted edit is carried into
        // this commit.
        mEditor = mSPref.edit();
        mEditor.remove(key);
        mEditor.commit();
    }

    /**
     * 清除所有
     */
    public void clear() {
        // Removes every key in this file, not only the keys this helper has written.
        mEditor = mSPref.edit();
        mEditor.clear();
        mEditor.commit();
    }
}
