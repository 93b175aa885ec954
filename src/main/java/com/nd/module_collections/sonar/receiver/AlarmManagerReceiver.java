/*
 * Handles any broadcast it receives by starting SampleIntentService.
 */
package com.nd.module_collections.sonar.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nd.module_collections.sonar.service.SampleIntentService;
import com.nd.sdp.imapp.fix.Hack;

public class AlarmManagerReceiver extends BroadcastReceiver {
    public AlarmManagerReceiver() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // The service gets a new explicit intent, so the received intent's action and extras never
        // reach it.
        Intent serviceIntent = new Intent(context, SampleIntentService.class);

        context.startService(serviceIntent);

    }
}
