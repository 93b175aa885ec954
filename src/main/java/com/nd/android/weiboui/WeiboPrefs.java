/*
 * Reads and writes values in the shared preference file named by SHARE_PREFERENCES_NAME through
 * PreferenceUtils. Most methods take a separate flag that, when true, scopes the key to the
 * current user by appending their uid, so each account keeps its own value. The Global variants
 * use the key as given. A value must be read with the same flag setting it was written with,
 * because the two settings produce different keys.
 */
package com.nd.android.weiboui;

import android.content.Context;

import com.nd.android.weiboui.utils.common.PreferenceUtils;
import com.nd.weibo.WeiboUtils;

public class WeiboPrefs {
    public static final String SHARE_PREFERENCES_NAME = "weibo_sf";

    /**
     * Appends the current uid with no separator, so key "draft" for uid 123 becomes "draft123".
     * With separate false, the key is returned unchanged.
     */
    private static String buildKey(String originalKey, boolean separate) {
        return separate ? new StringBuilder(originalKey).append(String.valueOf(WeiboUtils.getCurrentUid())).toString() : originalKey;
    }

    public static void putString(Context context, String key, boolean separate, String val) {
        PreferenceUtils.putString(context, SHARE_PREFERENCES_NAME, buildKey(key, separate), val);
    }

    public static void putLong(Context context, String key, boolean separate,long val) {
        PreferenceUtils.putLong(context, SHARE_PREFERENCES_NAME, buildKey(key, separate), val);
    }

    /**
     * No default is passed here or in getLong, so PreferenceUtils decides what a missing key
     * returns.
     */
    public static String getString(Context context, String key, boolean separate) {
        return PreferenceUtils.getString(context, SHARE_PREFERENCES_NAME, buildKey(key, separate));
    }

    public static long getLong(Context context, String key, boolean separate) {
        return PreferenceUtils.getLong(context, SHARE_PREFERENCES_NAME, buildKey(key, separate));
    }

    public static int getInt(Context context, String key, boolean separate, int defaultValue) {
        return PreferenceUtils.getInt(context, SHARE_PREFERENCES_NAME, buildKey(key, separate), defaultValue);
    }

    public static void putInt(Context context, String key, boolean separate, int val) {
        PreferenceUtils.putInt(context, SHARE_PREFERENCES_NAME, buildKey(key, separate), val);
    }

    /**
     * Skips buildKey, so the value is shared by every user of the app. getGlobalInt(key) and
     * getInt(key, true) address different entries.
     */
    public static int getGlobalInt(Context context, String key, int defaultValue) {
        return PreferenceUtils.getInt(context, SHARE_PREFERENCES_NAME, key, defaultValue);
    }

    public static void putGlobalInt(Context context, String key, int val) {
        PreferenceUtils.putInt(context, SHARE_PREFERENCES_NAME, key, val);
    }

    /**
     * Must be called with the same separate flag as the write; otherwise a different key is
     * removed.
     */
    public static void remove(Context context, String key, boolean separate) {
        PreferenceUtils.remove(context, SHARE_PREFERENCES_NAME, buildKey(key, separate));
    }

    public static void putBoolean(Context context, String key, boolean separate, boolean val) {
        PreferenceUtils.putBoolean(context, SHARE_PREFERENCES_NAME, buildKey(key, separate), val);
    }

    public static boolean getBoolean(Context context, String key, boolean separate, boolean defaultVal) {
        return PreferenceUtils.getBoolean(context, SHARE_PREFERENCES_NAME, buildKey(key, separate), defaultVal);
    }
}
