package com.nd.hy.android.elearning.compulsorynew.view.utils;

import android.content.Context;

import com.nd.smartcan.frame.util.AppContextUtils;

/**
 * The last total count of each task list, so a list can show its size before the server answers.
 */
public class TaskListTotalCache {

    private static final String PREFS = "ele_fnew_task_list_total";

    private TaskListTotalCache() {
    }

    public static void save(String listKey, int total) {
        // One file for all lists, keyed only by listKey, so any per-user split must be part of the
        // key. apply writes asynchronously.
        AppContextUtils.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(listKey, total).apply();
    }

    public static int getTotal(String listKey) {
        // 0 for a list never saved.
        return AppContextUtils.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(listKey, 0);
    }
}
