/*
 * Stores the fixed string "sample data" under SAMPLE_DATA in the "example" shared preferences on
 * IntentService's worker thread, without reading the intent.
 */
package com.nd.module_collections.sonar.service;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;

import com.nd.sdp.imapp.fix.Hack;

public class SampleIntentService extends IntentService {

    public SampleIntentService() {
        // The name passed to super is used to name the worker thread.
        super("SampleIntentService");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        SharedPreferences settings = getApplicationContext().getSharedPreferences("example", 0);
        SharedPreferences.Editor editor = settings.edit();
        // Repeated runs overwrite the same key with the same value.
        editor.putString("SAMPLE_DATA", "sample data");
        editor.apply();

    }
}
