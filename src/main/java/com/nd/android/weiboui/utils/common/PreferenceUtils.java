/*
 * Wraps private SharedPreferences files, each picked by name, with static get and put helpers.
 * getPrefs opens the named file and getEditor gets an editor from it. Both return null when the
 * context is null or the name is empty. Most helpers check the same two conditions first and then
 * do nothing or return a fixed default. Every write ends with commit(), so it is saved
 * synchronously before the method returns.
 */
package com.nd.android.weiboui.utils.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class PreferenceUtils {
    private static SharedPreferences getPrefs(Context context,String sharedPreferenceName) {

        // Context.MODE_PRIVATE keeps the file readable only by this app; the same name always
        // opens the same file.
        return (context != null && !TextUtils.isEmpty(sharedPreferenceName)) ? context.getSharedPreferences(sharedPreferenceName, Context.MODE_PRIVATE)
                : null;
    }

    private static SharedPreferences.Editor getEditor(Context context,String sharedPreferenceName) {
        // This repeats getPrefs's guard, so the edit() call is never made on a null result.
        return (context != null && !TextUtils.isEmpty(sharedPreferenceName)) ? getPrefs(context,sharedPreferenceName).edit() : null;
    }

    public static void putString(Context context,String sharedPreferenceName, String key, String value) {
        if (context == null || TextUtils.isEmpty(sharedPreferenceName)) {
            return;
        }
        SharedPreferences.Editor editor = getEditor(context,sharedPreferenceName);
        editor.putString(key, value);
        // commit() writes to disk on the calling thread and its boolean result is ignored, so a
        // failed write goes unnoticed.
        editor.commit();
    }
    
    public static void putLong(Context context,String sharedPreferenceName, String key, long value){
        if (context == null || TextUtils.isEmpty(sharedPreferenceName)) {
            return;
        }
        SharedPreferences.Editor editor = getEditor(context,sharedPreferenceName);
        editor.putLong(key, value);
        editor.commit();
    }
    
    public static String getString(Context context,String sharedPreferenceName, String key) {
        if (context == null || TextUtils.isEmpty(sharedPreferenceName)) {
            // A null context or an empty name gives "", the same value as a key that was never
            // stored, so callers cannot tell these cases apart.
            return "";
        }
        SharedPreferences pref = getPrefs(context,sharedPreferenceName);
        return pref.getString(key, "");
    }
    
    public static long getLong(Context context,String sharedPreferenceName, String key){
        if (context == null || TextUtils.isEmpty(sharedPreferenceName)) {
            // Returns 0 both for bad arguments and for a missing key.
            return 0;
        }
        SharedPreferences pref = getPrefs(context,sharedPreferenceName);
        return pref.getLong(key, 0);
    }
    
    
    public static void putInt(Context context,String sharedPreferenceName, String key, int value) {
        if (context == null || TextUtils.isEmpty(sharedPreferenceName)) {
            return;
        }
        SharedPreferences.Editor editor = getEditor(context,sharedPreferenceName);
        editor.putInt(key, value);
        editor.commit();
    }

    public static int getInt(Context context,String sharedPreferenceName, String key, int defaultValue) {
        // There is no guard here, so the context must be non-null and the name non-empty;
        // otherwise getPrefs returns null and getInt throws NullPointerException.
        SharedPreferences pref = getPrefs(context,sharedPreferenceName);
        return pref.getInt(key, defaultValue);
    }

    public static void remove(Context context,String sharedPreferenceName, String key) {
        if (context == null || TextUtils.isEmpty(sharedPreferenceName)) {
            return;
        }
        SharedPreferences.Editor editor = getEditor(context,sharedPreferenceName);
        // Removing a key that does not exist still commits and leaves the file unchanged.
        editor.remove(key);
        editor.commit();
    }
    
    
    /**
     * 获取
     */
    public static boolean getBoolean(Context context,String sharedPreferenceName, String key, boolean defaultValue) {
        // Like getInt, this has no guard, so a null context or an empty name makes pref null and
        // the call throws NullPointerException.
        SharedPreferences pref = getPrefs(context,sharedPreferenceName);
        return pref.getBoolean(key, defaultValue);
    }
    
    /**
     * 保存
     */
    public static void putBoolean(Context context,String sharedPreferenceName, String key, boolean value) {
        if (context == null || TextUtils.isEmpty(sharedPreferenceName)) {
            return;
        }
        SharedPreferences.Editor editor = getEditor(context,sharedPreferenceName);
        editor.putBoolean(key, value);
        editor.commit();
    }
}
