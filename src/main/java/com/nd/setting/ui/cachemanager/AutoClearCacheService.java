/*
 * Runs the automatic cache check on the IntentService worker thread, one intent at a time, and
 * acts only on intents built by CacheUtils.startAutoClearService.
 */
package com.nd.setting.ui.cachemanager;

import android.app.IntentService;
import android.content.Intent;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

public class AutoClearCacheService extends IntentService {
    private static final String LOG_TAG = AutoClearCacheService.class.getSimpleName();

    public AutoClearCacheService() {
        super(LOG_TAG);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Logger.d(LOG_TAG, "onHandleIntent");
        if (intent != null) {
            // A missing trigger value reads as 0, which isOverLimit never treats as over the
            // limit, so no files are deleted.
            final long value = intent.getLongExtra(CacheUtils.MAX_CLEAR_CACHE_TRIGGER_VALUE, 0);
            final String key = intent.getStringExtra(CacheUtils.AUTO_CLEAR_CACHE_KEY);
            if (CacheUtils.ATUO_CLEAR_CACHE_TAG.equals(key)) {
                Logger.d(LOG_TAG, "start cul and clear chache......");
                CacheSizeManager.getInstance().autoClearCache(getApplicationContext(), value);
            }
        }
    }
}
