/*
 * Keeps one boolean per user id, with the user id as the key, in a single shared preferences file.
 */
package com.nd.hy.android.elearning.compulsorynew.view.utils;

import android.content.Context;

import com.nd.smartcan.frame.util.AppContextUtils;

/**
 * Whether the user has already opened the rank chart once, kept per user.
 */
public class FirstIntoChartViewCache {

    private static final String PREFS = "ele_fnew_first_into_chart";

    private FirstIntoChartViewCache() {
    }

    /**
     * A user id that was never saved reads as false.
     */
    public static boolean getIsFirstIntoChart(String userId) {
        return AppContextUtils.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(userId, false);
    }

    public static void save(String userId, boolean opened) {
        // apply writes to disk in the background, but a get that follows sees the new value at
        // once.
        AppContextUtils.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(userId, opened).apply();
    }
}
