/*
 * Stores and reads string values in one private preferences file named by
 * AppraiseComponent.sSharedPrefenceName, always opened through the application context.
 */
package com.nd.sdp.appraise.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.sdp.appraise.component.AppraiseComponent;

public class SharedPreferenceUtil {
	
	public static void write(Context context,String key,String value){
		SharedPreferences sp =context.getApplicationContext().getSharedPreferences(AppraiseComponent.sSharedPrefenceName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(key, value);
		// commit writes synchronously, so the value is persisted before write returns.
		editor.commit();
	}

	public static String read(Context context,String key,String defaultValue){
		SharedPreferences sp=context.getApplicationContext().getSharedPreferences(AppraiseComponent.sSharedPrefenceName,Context.MODE_PRIVATE);
		return sp.getString(key, defaultValue);
	} 
}
