/*
 * Keeps long-valued settings for the contacts module in one private SharedPreferences file, behind
 * a process-wide instance that the first getInstance call creates and every later call reuses.
 */
package com.nd.android.mycontact.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 通讯录模块的本地设置（如上次同步本地组织的时间）
 */
public final class OrgTreePrefs {

    private static final String PREFS_NAME = "org_tree_prefs";
    private static OrgTreePrefs sInstance;

    private final SharedPreferences mPrefs;

    private OrgTreePrefs(Context context) {
        // The application context lets the singleton outlive the caller's activity without holding
        // on to it.
        mPrefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized OrgTreePrefs getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new OrgTreePrefs(context);
        }
        return sInstance;
    }

    public long getLong(String key, long defValue) {
        return mPrefs.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        // apply writes in the background, and a later getLong in this process already sees the new
        // value.
        mPrefs.edit().putLong(key, value).apply();
    }
}
