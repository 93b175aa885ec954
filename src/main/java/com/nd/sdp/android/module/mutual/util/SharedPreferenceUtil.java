/*
 * Stores a per-user flag in the app's default shared preferences that records whether interest
 * tags have been set. Each flag is kept under the key prefix joined with the user id, so a user
 * with no stored flag reads as false.
 */
package com.nd.sdp.android.module.mutual.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SharedPreferenceUtil {

    private static final String SET_INTEREST_TAG = "set_interest_tag:";
    private SharedPreferences mPreferences;

    public SharedPreferenceUtil(Context context) {
        mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public boolean hasSetInterestTag(String userId) {
        return mPreferences.getBoolean(SET_INTEREST_TAG + userId, false);
    }

    public void setInterestTagFlag(String userId, boolean hasSet) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(SET_INTEREST_TAG + userId, hasSet);
        editor.apply();
    }

}
