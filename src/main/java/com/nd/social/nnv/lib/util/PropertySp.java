/*
 * Lazily created singleton over NnvSpBase, bound to the nnv_property_data_sp file, separate from
 * JsCallPrefs' file. Only the first Context given to getInstance is used.
 */
package com.nd.social.nnv.lib.util;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 属性共享
 *
 */
public class PropertySp extends NnvSpBase {

    private static PropertySp instance;

    private static final String PREFS_FILE = "nnv_property_data_sp";

    public static PropertySp getInstance(Context context) {
        if (instance == null) {
            instance = new PropertySp(context);
        }
        return instance;
    }

    private PropertySp(Context context) {
        super(context, PREFS_FILE);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
