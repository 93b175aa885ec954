/*
 * Handles the cache-clear alarm. When auto-clear is enabled it starts the background clearing
 * service with the configured trigger value. On API 19 and above it also re-arms the alarm for one
 * interval from now.
 */
package com.nd.setting.ui.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.setting.guide.SettingComponent;
import com.nd.setting.ui.cachemanager.CacheUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;
import com.elnerel.nd.social.settingui.CacheAlarmHelper;

import java.util.Calendar;

public class ClearCacheReceiver extends BroadcastReceiver {

    private static final String LOG_TAG = ClearCacheReceiver.class.getSimpleName();

    public ClearCacheReceiver() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        if (CacheAlarmHelper.shouldAutoClearCache(context)) {
            Logger.i(LOG_TAG, "receiver clock, restart to clear cache");
            CacheUtils.startAutoClearService(context, SettingComponent.getmMaxClearCacheTriggerValue());
        }
        // The old alarm is cancelled before a new one is set, so only one stays pending. The
        // interval comes from the intervalMillis extra and falls back to the component default;
        // for example, 3600000 makes it fire again an hour after this broadcast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            CacheAlarmHelper.cancelClearCacheAlarm(AppFactory.instance().getApplicationContext());
            long intervalMillis = intent.getLongExtra("intervalMillis", SettingComponent.getClearCacheTimeInterval());
            CacheAlarmHelper.setClearCacheAlarm(AppFactory.instance().getApplicationContext(), Calendar.getInstance().getTimeInMillis()+intervalMillis, intervalMillis);
        }
    }

}
