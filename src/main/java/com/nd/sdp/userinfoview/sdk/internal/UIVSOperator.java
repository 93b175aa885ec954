/*
 * Gets user info by asking a list of providers (cache, database, network) in their sorted order.
 * getItems gives each provider the request's uid list together with a cutoff time and collects
 * every non-empty result. It stops early once that list is empty. onMemory asks only the cache
 * provider, for a single uid. The cutoff is the current time minus the injected mInvalidDuration.
 */
package com.nd.sdp.userinfoview.sdk.internal;

import android.content.Context;
import android.support.annotation.VisibleForTesting;

import com.nd.ent.ILog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.IUIVSOperator;
import com.nd.sdp.userinfoview.sdk.Request;
import com.nd.sdp.userinfoview.sdk.internal.di.AppContext;
import com.nd.sdp.userinfoview.sdk.internal.di.Dagger;
import com.nd.sdp.userinfoview.sdk.internal.di.InvalidDuration;
import com.nd.sdp.userinfoview.sdk.internal.entity.DBUserInfo;
import com.nd.sdp.userinfoview.sdk.internal.entity.DMUserInfo;
import com.nd.sdp.userinfoview.sdk.internal.provider.CacheProvider;
import com.nd.sdp.userinfoview.sdk.internal.provider.DbProvider;
import com.nd.sdp.userinfoview.sdk.internal.provider.IProvider;
import com.nd.sdp.userinfoview.sdk.internal.provider.NetProvider;
import com.nd.sdp.userinfoview.sdk.internal.util.UIVSUtil;

import dagger.Provides;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * 从缓存、数据库和网络获取用户信息
 */
public final class UIVSOperator implements IUIVSOperator {
    private static final String TAG = "UIVSOperator";

    @AppContext
    @Inject
    Context mAppContext;
    @Inject
    ILog mILog;
    @InvalidDuration
    @Inject
    long mInvalidDuration;

    /**
     * Holds the providers; it is re-sorted after each add by IProvider's own ordering, so the
     * order of the add calls does not decide the query order.
     */
    private final List<IProvider> mIProviders = new ArrayList<>();

    /**
     * Kept apart so onMemory can query the cache alone without going through the other providers.
     */
    private final CacheProvider mCacheProvider;

    /**
     * Injection runs before the providers are built, so mILog, mInvalidDuration and mAppContext
     * are set before any provider is created here.
     */
    @VisibleForTesting
    UIVSOperator() {
        Dagger.instance.getSDKCmp().inject(this);

        mCacheProvider = new CacheProvider();
        addIProvider(mCacheProvider);
        addIProvider(new DbProvider());
        addIProvider(new NetProvider());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void addIProvider(IProvider e) {
        mIProviders.add(e);
        Collections.sort(mIProviders); //需要排下序..
    }

    @Override
    public List<DMUserInfo> getItems(Request request) {
        mILog.d(TAG, "getItems/request=["
                + "cmp=" + request.mComponent + ","
                + " uid=" + UIVSUtil.getUidString(request.mIds) + ","
                + " ext=" + UIVSUtil.flat(request.mExtraParams)
                + "]");

        // This is the Request's own list, not a copy, and this method never changes it; an early
        // stop happens only if a provider removes the uids it served, and such removals also
        // change request.mIds.
        List<Long> restIds = request.mIds;
        List<DMUserInfo> result = new ArrayList<>();
        // Subtracted from currentTimeMillis, so mInvalidDuration is in milliseconds; with a
        // one-day 86,400,000 and a time of 100,000,000 the cutoff is 13,600,000.
        final long invalidTimeStamp = System.currentTimeMillis() - mInvalidDuration;
        List<DMUserInfo> infos;
        for (IProvider iProvider : mIProviders) {
            infos = iProvider.getInfos(request.mComponent, restIds, request.mExtraParams, invalidTimeStamp);
            if (!infos.isEmpty()) {
                logResult(iProvider, infos);
                result.addAll(infos);
            }

            // Checked after each provider has run, so a request whose uids the cache fills never
            // reaches the database or the network.
            if (restIds.isEmpty()) {
                break;
            }
        }
        return result;
    }

    @Override
    public DMUserInfo onMemory(String componentId, long uid, Map<String, String> extraParams) {
        mILog.d(TAG, "onMemory/request=["
                + "cmp=" + componentId + ","
                + " uid=" + uid + ","
                + " ext=" + UIVSUtil.flat(extraParams)
                + "]");

        final long invalidTimeStamp = System.currentTimeMillis() - mInvalidDuration;

        // A fresh one-element list, so the cache provider never sees or changes a caller's list.
        final ArrayList<Long> restIds = new ArrayList<>();
        restIds.add(uid);
        final List<DMUserInfo> infos = mCacheProvider.getInfos(componentId, restIds, extraParams, invalidTimeStamp);
        final DMUserInfo result;
        // Returns the first entry from the cache, or null when the cache has nothing for this uid;
        // the database and the network are never asked here.
        if (!infos.isEmpty()) {
            result = infos.get(0);
        } else {
            result = null;
        }
        return result;
    }

    private void logResult(IProvider iProvider, List<DMUserInfo> resultList) {
        String providerName = iProvider.getClass().getSimpleName();
        StringBuilder sb = new StringBuilder();
        for (DMUserInfo result : resultList) {
            // Casts the item iterator to DBUserInfo and joins the uids with single spaces for the
            // debug line.
            for (Iterator<DBUserInfo> iterator = (Iterator<DBUserInfo>) result.getUserInfoItemList().iterator(); iterator.hasNext(); ) {
                DBUserInfo resultItem = iterator.next();
                sb.append(resultItem.getUid());
                if (iterator.hasNext()) {
                    sb.append(" ");
                }
            }
            mILog.d(TAG, "getItems/result"
                    + " provider=[" + providerName + "]"
                    + " uids=[" + sb.toString() + "]");
        }
    }

    @dagger.Module
    public static class Module {
        public Module() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Provides
        @Singleton
        public IUIVSOperator getIUIVSOperator() {
            return new UIVSOperator();
        }
    }
}
