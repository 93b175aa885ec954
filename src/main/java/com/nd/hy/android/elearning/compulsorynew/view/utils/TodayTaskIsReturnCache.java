package com.nd.hy.android.elearning.compulsorynew.view.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Per task key: whether today's return reminder was already shown to the user.
 */
public class TodayTaskIsReturnCache extends DayCache {

    public TodayTaskIsReturnCache(Context context, String userId) {
        super(context, "today_task_return", userId);
    }

    /**
     * The key shares the file with the stored day, so a key of "day" would overwrite the day
     * marker. Any other day reads false.
     */
    public boolean getIsRetrunCache(String day, String key) {
        SharedPreferences prefs = read(day);
        return prefs != null && prefs.getBoolean(key, false);
    }

    public void updateIsRetrunCache(String day, String key, boolean shown) {
        edit(day).putBoolean(key, shown).apply();
    }
}
