/*
 * Stores a set of task ids under one day through DayCache. A read for any day other than the last
 * one written gives an empty set, and writing under a new day clears the old entries.
 */
package com.nd.hy.android.elearning.compulsorynew.view.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * The ids of the tasks the user already saw in today's task list.
 */
public class TodayTaskCache extends DayCache {

    private static final String KEY_IDS = "ids";

    public TodayTaskCache(Context context, String userId) {
        super(context, "today_task_ids", userId);
    }

    public HashSet<String> getIdListCache(String day) {
        SharedPreferences prefs = read(day);
        Set<String> ids = prefs == null ? null : prefs.getStringSet(KEY_IDS, null);
        // Returns a copy, since the set from getStringSet must not be changed, and a missing day
        // or key gives an empty set rather than null.
        return ids == null ? new HashSet<String>() : new HashSet<>(ids);
    }

    public void updateIdListCache(String day, Set<String> ids) {
        // Stores a copy so later changes to the caller's set do not touch the value being written;
        // null is saved as an empty set.
        edit(day).putStringSet(KEY_IDS, ids == null ? new HashSet<String>() : new HashSet<>(ids)).apply();
    }
}
