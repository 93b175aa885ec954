/*
 * Caches the virtual organisation id in one volatile static field shared by all callers. getVOrgId
 * returns the cached value at once. When the cache is unset or an update is forced, it also starts
 * an io-thread fetch that writes the field later. So the very first call returns -1, and a forced
 * call returns the old value.
 */
package com.nd.module_im.common.utils;

import android.util.Log;

import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * The user's virtual organisation id, fetched in the background and cached; -1 until known.
 */
public final class VOrgIdUtils {

    /**
     * volatile so that a value written on the io thread is seen by callers on other threads.
     */
    private static volatile long sVOrgId = -1;

    private VOrgIdUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** the cached id; a fetch starts when there is none yet or when forced */
    public static long getVOrgId(boolean forceUpdate) {
        // Calls made before the first fetch finishes each start their own fetch, since the field
        // stays -1 until one succeeds.
        if (sVOrgId == -1 || forceUpdate) {
            Observable.create(new Observable.OnSubscribe<Long>() {
                @Override
                public void call(Subscriber<? super Long> subscriber) {
                    try {
                        subscriber.onNext(VORGManager.getInstance().getVOrganizationId());
                        subscriber.onCompleted();
                    } catch (Exception e) {
                        subscriber.onError(e);
                    }
                }
            }).subscribeOn(Schedulers.io()).subscribe(new Subscriber<Long>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    Log.w("VOrgIdUtils", "get v_org_id failed: " + e.getMessage());
                }

                @Override
                public void onNext(Long id) {
                    // Only a positive id replaces the cache, so a null, zero or negative result
                    // leaves the old value, -1 included.
                    if (id != null && id > 0) {
                        sVOrgId = id;
                    }
                }
            });
        }
        return sVOrgId;
    }
}
