/*
 * Keeps objects in a ConcurrentHashMap keyed by each object's own getKey value, and serves as the
 * store behind the room, user and member caches. Objects whose key is null are logged and not
 * stored. A lookup with a null key returns null without touching the map.
 */
package com.nd.android.im.chatroom_sdk.cache;

import android.support.annotation.Nullable;
import android.util.Log;

import com.nd.android.im.chatroom_sdk.interfaces.ICacheData;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import nd.sdp.android.im.core.utils.ArrayUtils;

public class AbstractCache<E,T extends ICacheData<E>> {

    private ConcurrentHashMap<E,T> mCachedDatas = new ConcurrentHashMap<>();

    public AbstractCache() {
        // never runs, only references the Hack class
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void addListToCache(List<T> dataList) {
        if (!ArrayUtils.isEmpty(dataList)) {
            // Iterates over a copy of the input list, not the caller's list.
            List<T> inputDatas = new ArrayList<>(dataList);
            for (T t : inputDatas) {
                addCache(t);
            }
        }

    }
    public void addCache(T t) {
        if (t != null) {
            E key = t.getKey();
            if (key != null) {
                // An object whose key is already present replaces the old entry.
                mCachedDatas.remove(key);
                mCachedDatas.put(key,t);
            }else {
                Log.e(getClass().getSimpleName(),"input data but key is null:" + t);
            }
        }
    }

    public void remove(E e) {
        mCachedDatas.remove(e);
    }

    @Nullable
    public T get(E e) {
        // ConcurrentHashMap throws on a null key, so null is answered here before the map is
        // reached.
        return e == null ? null : mCachedDatas.get(e);
    }

    public void clear() {
        mCachedDatas.clear();
    }

    public boolean isEmpty() {
        return mCachedDatas.isEmpty();
    }

    public int size() {
        return mCachedDatas.size();
    }


}
