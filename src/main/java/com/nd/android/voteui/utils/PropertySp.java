/*
 * Provides one shared preferences helper bound to the "vote_property_data_sp" file. getInstance
 * builds it from the first Context passed and ignores the contexts of later calls.
 */
package com.nd.android.voteui.utils;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

public class PropertySp extends SharedPrefBase {

    private static final String PREFS_FILE = "vote_property_data_sp";
    private static PropertySp instance;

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
