/*
 * Reads and writes string values in a private preference file of its own, separate from the app's
 * default preferences.
 */
package com.nd.sdp.android.ranking.skin;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 排行榜自己的偏好存储（皮肤路径等）
 */
public final class RankingPreferencesUtils {

    private static final String PREFERENCE_NAME = "ranking_preferences";

    private RankingPreferencesUtils() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean putString(Context context, String key, String value) {
        // commit writes synchronously and returns whether the value was saved.
        return prefs(context).edit().putString(key, value).commit();
    }

    public static String getString(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }
}
