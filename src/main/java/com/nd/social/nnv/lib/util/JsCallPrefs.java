/*
 * Lazily created singleton over NnvSpBase, bound to the nnv_save_data_sp preference file. Only the
 * first Context passed to getInstance is used, and later ones are ignored.
 */
package com.nd.social.nnv.lib.util;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

/**
 *
 * js 层保存
 *
 */
public class JsCallPrefs extends NnvSpBase {

    private static JsCallPrefs instance;

    private static final String PREFS_FILE = "nnv_save_data_sp";

    public static JsCallPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new JsCallPrefs(context);
        }
        return instance;
    }

    private JsCallPrefs(Context context) {
        super(context, PREFS_FILE);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
