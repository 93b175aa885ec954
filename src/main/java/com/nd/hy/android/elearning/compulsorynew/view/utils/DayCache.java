package com.nd.hy.android.elearning.compulsorynew.view.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Per-user store of values that only count for one day: writing under a new day drops what was
 * kept for earlier days.
 */
abstract class DayCache {

    private static final String KEY_DAY = "day";

    private final SharedPreferences mPrefs;

    DayCache(Context context, String name, String userId) {
        // One preferences file per cache name and user, so two users never share values.
        mPrefs = context.getSharedPreferences("ele_fnew_" + name + "_" + userId, Context.MODE_PRIVATE);
    }

    SharedPreferences read(String day) {
        // A null day, or any day but the stored one, reads as nothing kept.
        return day != null && day.equals(mPrefs.getString(KEY_DAY, null)) ? mPrefs : null;
    }

    SharedPreferences.Editor edit(String day) {
        SharedPreferences.Editor editor = mPrefs.edit();
        // The first write under another day clears every key before storing the day. A null day
        // clears on every write, since putString with null removes the key.
        if (day == null || !day.equals(mPrefs.getString(KEY_DAY, null))) {
            editor.clear();
            editor.putString(KEY_DAY, day);
        }
        return editor;
    }
}
