/*
 * Broadcast receiver that requests a fresh server-time sync each time it fires;
 * ETrainCertificationServerTimeUtils registers it for clock and time-zone changes. No new query
 * starts while one is already running, since updateTime skips the call then.
 */
package com.nd.hy.android.e.train.certification.library.utils.timer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 通知系统时间发生变化的广播接收器
 */
public class ETrainCertificationSysTimeChangedReceiver extends BroadcastReceiver {

    public ETrainCertificationSysTimeChangedReceiver() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ETrainCertificationServerTimeUtils.updateTime();
    }


}
