/*
 * Treats an ordered list of ICache layers as one blocking cache: writes, removals and clears go to
 * each layer in list order, and reads take the value located by findValue, copying it into the
 * layers ahead of its position. Entries are never reported out of date here.
 */
package com.nd.hy.android.commons.cache.rx;

import com.nd.hy.android.commons.cache.ICache;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observable;
import rx.schedulers.Schedulers;

class SyncSmartCache<K, V> extends BaseMultiCache<K, V> implements ICache<K, V> {

    public SyncSmartCache(List<ICache<K, V>> cacheList) {
        super(cacheList);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public V put(K key, V value) {
        // No scheduler is set, so the puts run on the caller's thread before returning, and the
        // caller's value is returned rather than any cache's result.
        Observable.from(mCacheList)
                .doOnNext(cache -> cache.put(key, value))
                .subscribe();
        return value;
    }

    @Override
    public V get(final K key) {
        final int[] index = new int[1];
        final V v = findValue(key, index);
        // A position of 2 from findValue writes v into caches 0 and 1 through limit(2), in the
        // background on the io scheduler; position 0 needs no copy.
        if (null != v && index[0] > 0) {
            Observable.from(mCacheList)
                    .subscribeOn(Schedulers.io())
                    .limit(index[0])
                    .map(cache -> cache.put(key, v))
                    .subscribe();
        }
        return v;
    }

    @Override
    public V get(final K key, V defaultValue) {
        final int[] index = new int[1];
        V v = findValue(key, index);

        if (null != v) {
            final V vv = v;
            if (index[0] > 0) {
                Observable.from(mCacheList)
                        .subscribeOn(Schedulers.io())
                        .limit(index[0])
                        .map(cache -> cache.put(key, vv))
                        .subscribe();
            }
        } else {
            // The default is only returned, never stored in any layer.
            v = defaultValue;
        }
        return v;
    }

    @SuppressWarnings("Convert2MethodRef")
    @Override
    public V remove(final K key) {
        // Removes from every layer and returns the last layer's result; with an empty list, last()
        // throws NoSuchElementException.
        return Observable.from(mCacheList)
                .map(cache -> cache.remove(key))
                .toBlocking()
                .last();
    }

    @Override
    public void clear() {
        Observable.from(mCacheList)
                .subscribe(cache -> cache.clear());
    }

    @Override
    public boolean isOutOfDate(K key, long period) {
        return false;
    }
}
