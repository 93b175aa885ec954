/*
 * Caches display names by user id. getName first looks for an entry younger than mInvalidDuration
 * seconds; otherwise it asks NameUtil, logs the result and stores it. The constructor fills the
 * log, context and duration from the SDK component. The map is guarded by its own lock, but
 * NameUtil runs outside it, so two threads missing on one uid both look it up and the later put
 * stays.
 */
package com.nd.sdp.userinfoview.sdk.internal.name;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;

import com.nd.ent.ILog;
import com.nd.sdp.userinfoview.sdk.internal.di.AppContext;
import com.nd.sdp.userinfoview.sdk.internal.di.Dagger;
import com.nd.sdp.userinfoview.sdk.internal.di.InvalidDuration;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import dagger.Provides;

/**
 * Keeps the names that NameUtil found, each for the cache expiration time (seconds) of the SDK.
 */
public final class NameCache implements INameCache {

    private static final String TAG = "NameCache";

    @Inject
    ILog mILog;
    @AppContext
    @Inject
    Context mContext;
    @InvalidDuration
    @Inject
    long mInvalidDuration;

    private final Map<Long, Entry> mNames = new HashMap<>();

    private NameCache() {
        Dagger.instance.getSDKCmp().inject(this);
    }

    @dagger.Module
    public static class Module {
        public Module() {
        }

        @Provides
        @Singleton
        INameCache cache() {
            return new NameCache();
        }
    }

    @NonNull
    @WorkerThread
    @Override
    public String getName(long uid) {
        // Taken once before the lookup, so a stored entry's age also includes the time NameUtil
        // took.
        long now = System.currentTimeMillis();
        synchronized (mNames) {
            Entry entry = mNames.get(uid);
            // Example: with mInvalidDuration 300, an entry stored at 1,000,000 ms is served until
            // now reaches 1,300,000 ms, where the difference equals the limit and the name is
            // fetched again. A duration of 0 or less makes every call miss.
            if (entry != null && now - entry.time < mInvalidDuration * 1000L) {
                return entry.name;
            }
        }
        // Runs with the lock released, so a slow lookup does not hold up readers of other uids.
        String name = NameUtil.getName(uid);
        mILog.d(TAG, "getName uid=" + uid + " name=" + name);
        synchronized (mNames) {
            mNames.put(uid, new Entry(name, now));
        }
        return name;
    }

    private static final class Entry {
        final String name;
        final long time;

        Entry(String name, long time) {
            this.name = name;
            this.time = time;
        }
    }
}
