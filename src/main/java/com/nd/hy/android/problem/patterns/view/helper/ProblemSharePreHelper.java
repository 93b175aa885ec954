package com.nd.hy.android.problem.patterns.view.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * <p>Title: ProblemSharePreHelper </p>
 * <p>Description: 获取 sdp sp 信息配置类</>
 * <p/>
 */
public class ProblemSharePreHelper {

    private static ProblemSharePreHelper mInstance;
    /**
     * Static, and set only by the first constructor call; the context of later getInstance calls
     * is ignored.
     */
    private static SharedPreferences     mSharePreferences;

    private static final String CONFIG_NAME = "com.nd.hy.android.problem.patterns";
    public static final String KEY_SDP_LAZY_INIT_COMPONENT_ID = "KEY_SDP_LAZY_INIT_COMPONENT_ID";

    /**
     * 私有 Pre 方法
     */
    private ProblemSharePreHelper(Context context) {
        // Every read and write of this helper goes through this one private preferences file.
        mSharePreferences = context.getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 获取实例
     */
    public static ProblemSharePreHelper getInstance(Context context) {

        // The null check is not synchronized, so two threads calling it at once for the first time
        // could each build an instance.
        if (mInstance == null) {
            // Prefer an application context here: the instance is kept in a static field for the
            // life of the process.
            mInstance = new ProblemSharePreHelper(context);
        }

        return mInstance;
    }

    /**
     * 获取 key 对应的 long 类型 value
     *
     * @param key      key 索引
     * @param defValue 如获取不到返回默认值
     * @return long
     */
    public long getLong(String key, long defValue) {
        return mSharePreferences.getLong(key, defValue);
    }

    /**
     * 设置 key 对应的 long 类型 value
     *
     * @param key   key 索引
     * @param value long 类型值
     */
    public void setValue(String key, long value) {
        // apply writes to disk asynchronously, but reads on this instance see the new value at
        // once.
        mSharePreferences.edit().putLong(key, value).apply();
    }

    /**
     * 获取 key 对应的 int 类型 value
     *
     * @param key      key 索引
     * @param defValue 如获取不到返回默认值
     * @return int
     */
    public int getInt(String key, int defValue) {
        return mSharePreferences.getInt(key, defValue);
    }

    /**
     * 获取 key 对应的 String 类型 value
     *
     * @param key      key 索引
     * @param defValue 如获取不到返回默认值
     * @return String
     */
    public String getString(String key, String defValue) {
        return mSharePreferences.getString(key, defValue);
    }

    /**
     * 设置 key 对应的 int 类型 value
     *
     * @param key   key 索引
     * @param value int 类型值
     */
    public void setValue(String key, int value) {
        mSharePreferences.edit().putInt(key, value).apply();
    }

    /**
     * 设置 key 对应的 String 类型 value
     *
     * @param key   key 索引
     * @param value String 类型值
     */
    public void setValue(String key, String value) {
        mSharePreferences.edit().putString(key, value).apply();
    }

    /**
     * 获取 key 对应的 boolean 类型 value
     *
     * @param key      key 索引
     * @param defValue 如获取不到返回默认值
     * @return boolean
     */
    public boolean getBoolean(String key, boolean defValue) {
        return mSharePreferences.getBoolean(key, defValue);
    }

    /**
     * 设置 key 对应的 boolean 类型 value
     *
     * @param key   key 索引
     * @param value boolean 类型值
     */
    public void setValue(String key, boolean value) {
        mSharePreferences.edit().putBoolean(key, value).apply();
    }

    /**
     * 判断是否包含某个 key
     *
     * @param key key 索引
     * @return boolean
     */
    public boolean isContains(String key) {
        // True even if the stored value has a different type than the getter that will be used.
        return mSharePreferences.contains(key);
    }
}
