/*
 * Saves and reads version strings in shared preferences, building a new SharedPreferencesUtils for
 * each call.
 */
package com.nd.android.homework.utils;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

public class VersionConfigUtils {

	public VersionConfigUtils()
    {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static boolean putVersion(Context context,
            String paramKey, String paramName) {
    	SharedPreferencesUtils spu = new SharedPreferencesUtils(context);
    	// Returns whatever putString reports about the write.
    	return spu.putString(paramKey,paramName);
    }

    public static String getVersion(Context context, String paramKey) {
        SharedPreferencesUtils spu = new SharedPreferencesUtils(context);
        // A missing key reads back as an empty string.
        return spu.getString(paramKey, "");
    }
}
