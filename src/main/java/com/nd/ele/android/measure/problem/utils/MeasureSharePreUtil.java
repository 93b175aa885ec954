/*
 * Wraps one private SharedPreferences file, named by CONFIG_NAME, behind a lazily created
 * process-wide instance. getInstatce must be called before any getter or setter; the first context
 * passed opens the file, and later contexts are ignored. Getters return the given default when a
 * key is absent. The typed setValue overloads write asynchronously, while removeCfgItem writes
 * synchronously.
 */
package com.nd.ele.android.measure.problem.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 功 能：SharedPreferences工具类
 */
public class MeasureSharePreUtil {
    public static final String TAG = MeasureSharePreUtil.class.getSimpleName();
    private static final String CONFIG_NAME = "exam_module.sp";
    //考试拖动条位置的key
    public static final String HYEE_SP_KEY_EXAM_SEEK = "HYEE_SP_KEY_EXAM_SEEK";
    // 错题本缓存KEY
    public static final String HYEE_SP_KEY_WRONG_QUESTION = "HYEE_SP_KEY_WRONG_QUESTION";

    /**
     * Static and assigned in the constructor, so it holds the file opened when the single instance
     * was created.
     */
    private static SharedPreferences mSharePreferences;
    private static MeasureSharePreUtil mInstance;

    public static MeasureSharePreUtil getInstatce(Context context) {
        // Only the first call creates the instance. A later call with another context returns the
        // same one.
        if (mInstance == null) {
            mInstance = new MeasureSharePreUtil(context);
        }
        return mInstance;
    }

    private MeasureSharePreUtil(Context context) {
        mSharePreferences = context.getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 删除配置项
     *
     * @param key
     */
    public boolean removeCfgItem(String key) {
        // commit blocks until the change is written and returns whether it succeeded, unlike the
        // setValue overloads.
        return mSharePreferences.edit().remove(key).commit();
    }

    public long getLong(String key, long defValue) {
        return mSharePreferences.getLong(key, defValue);
    }

    public void setValue(String key, long newValue) {
        // apply returns at once and writes in the background, so no success result is available.
        mSharePreferences.edit().putLong(key, newValue).apply();

    }

    public int getInt(String key, int defValue) {
        return mSharePreferences.getInt(key, defValue);
    }

    public String getString(String key, String defValue) {
        return mSharePreferences.getString(key, defValue);
    }

    public void setValue(String key, int newValue) {
        mSharePreferences.edit().putInt(key, newValue).apply();

    }

    public void setValue(String key, String newValue) {
        mSharePreferences.edit().putString(key, newValue).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mSharePreferences.getBoolean(key, defValue);
    }

    public void setValue(String key, boolean newValue) {
        mSharePreferences.edit().putBoolean(key, newValue).apply();

    }

    public boolean isContains(String key) {
        return mSharePreferences.contains(key);
    }


}
