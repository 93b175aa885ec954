/*
 * Reads and writes strings in one private preferences file that every instance shares. A key that
 * was never written reads back as an empty string.
 */
package com.nd.sdf.activityui.ui.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 活动界面的小量记录（如已下载附件的 dentryId）
 */
public class ActSharedPreferencesUtil {

    private static final String PREFS = "activity_ui_prefs";

    private final SharedPreferences mPrefs;

    public ActSharedPreferencesUtil(Context context) {
        mPrefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return mPrefs.getString(key, "");
    }

    public void putString(String key, String value) {
        // apply commits in memory at once and writes to disk in the background, so later reads
        // through this file already see the value.
        mPrefs.edit().putString(key, value).apply();
    }
}
