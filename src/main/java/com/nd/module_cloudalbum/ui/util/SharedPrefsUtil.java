/*
 * Reads and writes values in preference files named by token. With a null context or empty token,
 * reads return defValue and writes do nothing. Writes use commit, which writes synchronously.
 */
package com.nd.module_cloudalbum.ui.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

public class SharedPrefsUtil {

	private static SharedPreferences getPrefs(Context context, String token) {
		if (context != null && !TextUtils.isEmpty(token)) {
			return context.getSharedPreferences(token, Context.MODE_PRIVATE);
		}
		return null;
	}
	
	public static String getString(Context context, String token, String key, String defValue) {
		
		if (getPrefs(context, token) != null) {
			// getPrefs is called twice; each call returns the named preferences for the same
			// token.
			return getPrefs(context, token).getString(key, defValue);
		}
		return defValue;
		
	}
	
	public static boolean getBoolean(Context context, String token, String key, boolean defValue) {
		if (getPrefs(context, token) != null) {
			
			return getPrefs(context, token).getBoolean(key, defValue);
		}
		return defValue;
		
	}
	
	private static Editor getEditor(Context context, String token) {
		// This guard matches getPrefs, so the later edit() call never runs on a null prefs object.
		if (context == null || TextUtils.isEmpty(token)) {
			return null;
		}
		Editor editor = getPrefs(context, token).edit();
		return editor;
	}
	
	public static void putString(Context context, String token, String key, String value) {
		if (context != null) {
			Editor editor = getEditor(context, token);
			if (editor !=null) {
				
				editor.putString(key, value).commit();
			}
		}
	}
	
	public static void putBoolean(Context context, String token, String key, boolean value) {
		if (context != null) {
			Editor editor = getEditor(context, token);
			if (editor !=null) {
				
				editor.putBoolean(key, value).commit();
			}
		}
	}
	
}
