/*
 * Broadcast receiver whose onReceive returns at once without reading the context or intent; the
 * constructor's Boolean.FALSE branch unboxes to false and never prints.
 */
package com.nd.social.component.news.recevier;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nd.sdp.imapp.fix.Hack;

public class LocaleChangeReceiver extends BroadcastReceiver {
    public LocaleChangeReceiver() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
