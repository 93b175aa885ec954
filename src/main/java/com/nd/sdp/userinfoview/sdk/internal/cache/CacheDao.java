/*
 * Keeps an in-memory LRU map from InfoKey (component, uid, extra parameters) to DMUserInfo,
 * provided to the SDK as a singleton ICacheDao by the nested Dagger module. update files an entry
 * under a key built from the info's own fields, and query rebuilds a key from its arguments, so a
 * hit depends on both producing equal keys. A local broadcast whose action is the string form of
 * R.id.uivs_lang_changed empties the whole map.
 */
package com.nd.sdp.userinfoview.sdk.internal.cache;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.LruCache;

import com.nd.sdp.userinfoview.sdk.InfoKey;
import com.nd.sdp.userinfoview.sdk.R;
import com.nd.sdp.userinfoview.sdk.internal.di.AppContext;
import com.nd.sdp.userinfoview.sdk.internal.di.Dagger;
import com.nd.sdp.userinfoview.sdk.internal.entity.DMUserInfo;

import dagger.Provides;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

public class CacheDao implements ICacheDao {
    /**
     * Limit on the number of entries: LruCache's default sizeOf counts each entry as 1, so the
     * 1001st distinct key evicts the least recently used one.
     */
    private static final int CACHE_SIZE = 1000;
    private final LruCache<InfoKey, DMUserInfo> mLruCache;

    @dagger.Module
    public static class Module {
        @Provides
        @Singleton
        ICacheDao dbDao() {
            return new CacheDao();
        }
    }

    private CacheDao() {
        mLruCache = new LruCache<>(CACHE_SIZE);

        // Injection must run before the receiver is registered, because mContext is only set by
        // it.
        Dagger.instance.getSDKCmp().inject(this);
        IntentFilter filter = new IntentFilter(String.valueOf(R.id.uivs_lang_changed));
        LocalBroadcastManager.getInstance(mContext)
                .registerReceiver(new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        mLruCache.evictAll();
                    }
                }, filter);
    }

    @AppContext
    @Inject
    Context mContext;

    @Override
    public void update(DMUserInfo dmUserInfo) {
        synchronized (mLruCache) {
            String componentId = dmUserInfo.getComponentId();
            long uid = dmUserInfo.getUid();
            Map<String, String> extraParam = dmUserInfo.getExtraParam();
            InfoKey infoKey = new InfoKey(componentId, uid, extraParam);
            mLruCache.put(infoKey, dmUserInfo);
        }
    }

    @Override
    @Nullable
    public DMUserInfo query(String component, long uid, long invalidTime, Map<String, String> extraParams) {
        synchronized (mLruCache) {
            InfoKey key = new InfoKey(component, uid, extraParams);
            DMUserInfo dmUserInfo = mLruCache.get(key);
            // Entries older than invalidTime count as misses: with updateTime 500 and invalidTime
            // 600 the result is null, while an updateTime of exactly 600 is still returned.
            if (dmUserInfo != null && dmUserInfo.getUpdateTime() < invalidTime) {
                dmUserInfo = null;
            }
            return dmUserInfo;
        }
    }

}
