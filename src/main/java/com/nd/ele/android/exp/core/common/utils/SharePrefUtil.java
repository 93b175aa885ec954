/*
 * Wraps one SharedPreferences file for this module behind a lazily created singleton. The
 * preferences handle is static and is set when the first instance is built. After that, reads and
 * writes of boolean flags go through that single handle.
 */
package com.nd.ele.android.exp.core.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 工具类
 */

public class SharePrefUtil {

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static SharePrefUtil mInstance;

    private final static String CONFIG_NAME = "ele_exp_core.sp";
    //错题解析第一次打开
    public static final String IS_FIRST_ERROR_QUESTION = "is_first_error_question";

    /**
     * Static and assigned only by the constructor, so getBoolean and setValue depend on
     * getInstance having run first.
     */
    private static SharedPreferences mSharePreferences;

    private SharePrefUtil(Context context) {
        mSharePreferences = context.getSharedPreferences(CONFIG_NAME,
                Context.MODE_PRIVATE);
    }

    public static SharePrefUtil getInstance(Context context) {
        // Only the context from the first call is used; contexts passed later are ignored.
        if (mInstance == null)
            mInstance = new SharePrefUtil(context);
        return mInstance;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mSharePreferences.getBoolean(key, defValue);
    }

    public void setValue(String key, boolean value) {
        // apply() updates the in-memory value at once and writes to disk in the background.
        mSharePreferences.edit().putBoolean(key, value).apply();
    }

}
