// Stand-in for Tumblr's Remember preferences library, not the original library.
package com.tumblr.remember;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Key-value store kept in memory and written through to one SharedPreferences file. init must be
 * called once before use; later calls are ignored.
 */
public final class Remember {

    private static final Object NULL = new Object();
    private static final ConcurrentHashMap<String, Object> sCache = new ConcurrentHashMap<String, Object>();
    private static SharedPreferences sPrefs;

    private Remember() {
    }

    public static synchronized void init(Context context, String sharedPrefsName) {
        if (sPrefs != null) {
            return;
        }
        sPrefs = context.getApplicationContext().getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE);
        sCache.putAll(sPrefs.getAll());
    }

    private static SharedPreferences prefs() {
        if (sPrefs == null) {
            throw new IllegalStateException("Remember.init was not called");
        }
        return sPrefs;
    }

    public static void putInt(String key, int value) {
        sCache.put(key, value);
        prefs().edit().putInt(key, value).apply();
    }

    public static int getInt(String key, int fallback) {
        Object value = sCache.get(key);
        return value instanceof Integer ? (Integer) value : fallback;
    }

    public static void putBoolean(String key, boolean value) {
        sCache.put(key, value);
        prefs().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean fallback) {
        Object value = sCache.get(key);
        return value instanceof Boolean ? (Boolean) value : fallback;
    }

    public static void putString(String key, String value) {
        sCache.put(key, value == null ? NULL : value);
        prefs().edit().putString(key, value).apply();
    }

    public static String getString(String key, String fallback) {
        Object value = sCache.get(key);
        return value instanceof String ? (String) value : fallback;
    }

    public static void remove(String key) {
        sCache.remove(key);
        prefs().edit().remove(key).apply();
    }
}
