/*
 * Static helpers that write, remove and read string values in a single private SharedPreferences
 * file, so all three share one key space.
 */
package com.elnerel.nd.social.settingui;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.sdp.imapp.fix.Hack;

public class PreferenceHelper {
    private static String TAG = PreferenceHelper.class.getSimpleName();

    public PreferenceHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences("Volunteer_config",
                Context.MODE_PRIVATE);
        // commit writes synchronously on the calling thread, and its success flag is dropped.
        sp.edit().putString(key, value).commit();
    }

    public static void removeString (Context ctx, String key){
        SharedPreferences mSettings = ctx.getSharedPreferences("Volunteer_config",Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mSettings.edit();
        mEditor.remove(key);
        mEditor.commit();
    }

    public static String getString(Context context, String key, String defValue) {
        SharedPreferences sp = context.getSharedPreferences("Volunteer_config",
                Context.MODE_PRIVATE);
        // Returns defValue when the key is absent.
        return sp.getString(key, defValue);
    }
}
