/*
 * Singleton preferences store backed by the "nnv_property_data_sp" file; the first getInstance
 * call creates it with that Context, and later calls reuse it.
 */
package com.nd.social.nnv.library.util;

import android.content.Context;

public class PropertySp extends NnvSpBase {
    private static final String PREFS_FILE = "nnv_property_data_sp";
    private static PropertySp instance;

    // 单例模式，保证只初始化一次
    static public PropertySp getInstance(Context context) {
        if (instance == null) {
            instance = new PropertySp(context);
        }
        return instance;
    }

    private PropertySp(Context context) {
        super(context, PREFS_FILE);
    }
}
