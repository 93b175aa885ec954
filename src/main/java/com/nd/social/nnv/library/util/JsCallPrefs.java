/*
 * Singleton preferences store backed by the "nnv_save_data_sp" file; the first getInstance call
 * creates it with that Context, and later calls reuse it.
 */
package com.nd.social.nnv.library.util;

import android.content.Context;

public class JsCallPrefs extends NnvSpBase {
    private static final String PREFS_FILE = "nnv_save_data_sp";
    private static JsCallPrefs instance;

    // 单例模式，保证只初始化一次
    static public JsCallPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new JsCallPrefs(context);
        }
        return instance;
    }

    private JsCallPrefs(Context context) {
        super(context, PREFS_FILE);
    }
}
