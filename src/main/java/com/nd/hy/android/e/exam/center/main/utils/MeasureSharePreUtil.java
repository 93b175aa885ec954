/*
 * Wraps one private SharedPreferences file in a lazily created singleton. Getters read with a
 * default supplied by the caller. The setValue overloads write asynchronously through apply, while
 * removeCfgItem commits synchronously and reports the result. Both the instance and the
 * preferences are static, so the context passed on the first call decides which file is opened.
 */
package com.nd.hy.android.e.exam.center.main.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 功能说明：SharePreference使用类
 */
public class MeasureSharePreUtil {
    private static final String CONFIG_NAME = "exam_center_module.sp";
    public static final String HYEE_SP_KEY_WRONG_QUESTION = "HYEEC_SP_KEY_WRONG_QUESTION";
    public static final String TAG = MeasureSharePreUtil.class.getSimpleName();
    /**
     * Assigned by the constructor and shared by every caller through the single instance.
     */
    private static SharedPreferences mSharePreferences;
    private static MeasureSharePreUtil mInstance;

    /**
     * Private, so instances come only from getInstatce.
     */
    private MeasureSharePreUtil(Context context) {
        mSharePreferences = context.getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Only the first call uses its context; the context on later calls is ignored.
     */
    public static MeasureSharePreUtil getInstatce(Context context) {
        if (mInstance == null) {
            mInstance = new MeasureSharePreUtil(context);
        }
        return mInstance;
    }

    /**
     * 删除一配置项
     *
     * @param key
     * @return
     */
    public boolean removeCfgItem(String key) {
        // commit writes before returning and gives true only if the change was stored.
        return mSharePreferences.edit().remove(key).commit();
    }

    /**
     * 获取short-Long值保存配置项
     *
     * @param key
     * @param defValue
     * @return
     */
    public long getLong(String key, long defValue) {
        // Reading a key stored under a different type throws a ClassCastException.
        return mSharePreferences.getLong(key, defValue);
    }

    /**
     * 设置short-Long值保存配置项
     *
     * @param key
     * @param value
     */
    public void setValue(String key, long value) {
        // apply updates memory at once, so a following get sees the value, but it returns before
        // the disk write finishes.
        mSharePreferences.edit().putLong(key, value).apply();
    }

    /**
     * 获取short-Integer值保存配置项
     *
     * @param key
     * @param defValue
     * @return
     */
    public int getInt(String key, int defValue) {
        return mSharePreferences.getInt(key, defValue);
    }

    /**
     * 获取short-String值保存配置项
     *
     * @param key
     * @param defValue
     * @return
     */
    public String getString(String key, String defValue) {
        return mSharePreferences.getString(key, defValue);
    }

    /**
     * 设置short-Integer值保存配置项
     *
     * @param key
     * @param value
     */
    public void setValue(String key, int value) {
        mSharePreferences.edit().putInt(key, value).apply();
    }

    /**
     * 设置short-String值保存配置项
     *
     * @param key
     * @param value
     */
    public void setValue(String key, String value) {
        mSharePreferences.edit().putString(key, value).apply();
    }

    /**
     * 获取short-boolean值保存配置项
     *
     * @param key
     * @param defValue
     * @return
     */
    public boolean getBoolean(String key, boolean defValue) {
        return mSharePreferences.getBoolean(key, defValue);
    }

    /**
     * 设置boolean值保存配置项
     *
     * @param key
     * @param value
     */
    public void setValue(String key, boolean value) {
        mSharePreferences.edit().putBoolean(key, value).apply();
    }

    /**
     * 配置中是否存在key
     *
     * @param key
     * @return
     */
    public boolean isContains(String key) {
        // True for a key of any stored type, so it does not guarantee that a particular typed
        // getter will succeed.
        return mSharePreferences.contains(key);
    }

}
