/*
 * Copies the EXTRA_USERNAME string extra from a received broadcast into the USERNAME entry of the
 * "account" shared preferences.
 */
package com.nd.module_collections.sonar.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.nd.sdp.imapp.fix.Hack;

public class MyReceiver extends BroadcastReceiver {
    public MyReceiver() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        SharedPreferences settings = context.getSharedPreferences("account", 0);
        SharedPreferences.Editor editor = settings.edit();
        // If the extra is absent, getStringExtra returns null, and putString with a null value
        // removes the USERNAME key.
        editor.putString("USERNAME", intent.getStringExtra("EXTRA_USERNAME"));
        // apply updates memory at once and writes to disk in the background, without reporting
        // failure.
        editor.apply();
    }
}
