/*
 * Keeps one dragged flag per user and day through DayCache; a read for any day other than the
 * stored one gives false.
 */
package com.nd.hy.android.elearning.compulsorynew.view.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Whether the user dragged away the badge of the study tab today.
 */
public class TodayTaskIsDragCache extends DayCache {

    private static final String KEY_DRAGGED = "dragged";

    public TodayTaskIsDragCache(Context context, String userId) {
        super(context, "today_task_drag", userId);
    }

    public boolean getIsDragCache(String day) {
        SharedPreferences prefs = read(day);
        return prefs != null && prefs.getBoolean(KEY_DRAGGED, false);
    }

    public void updateIsDragCache(String day, boolean dragged) {
        // Under a new day the editor first clears the old flag, so the day and the flag are stored
        // together in one apply.
        edit(day).putBoolean(KEY_DRAGGED, dragged).apply();
    }
}
