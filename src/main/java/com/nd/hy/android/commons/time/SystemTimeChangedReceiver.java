/*
 * Asks ServerTimeUtils for a fresh server-time query on every broadcast it receives; updateTime
 * skips the request while a query is already running.
 */
package com.nd.hy.android.commons.time;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 系统时间调整广播：
 */
public class SystemTimeChangedReceiver extends BroadcastReceiver {

    public SystemTimeChangedReceiver() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ServerTimeUtils.updateTime();
    }
}
