/*
 * Shared lookup for caches layered over an ordered list of ICache tiers, used by the reads in
 * MultiCache.
 */
package com.nd.hy.android.commons.cache.rx;

import com.nd.hy.android.commons.cache.ICache;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

class BaseMultiCache<K, V> {

    protected List<ICache<K, V>> mCacheList = new ArrayList<>();

    public BaseMultiCache(List<ICache<K, V>> cacheList) {
        mCacheList = cacheList;
    }

    /**
     * firstOrDefault stops the source at the first non-null value, so index[0] ends at that tier,
     * for example a miss in tier 0 and a hit in tier 1 gives 1. On a full miss the method returns
     * null and index[0] is the last position.
     */
    protected V findValue(final K key, final int[] index) {
        index[0] = -1;
        return Observable.from(mCacheList)
                .map(new Func1<ICache<K, V>, V>() {
                    @Override
                    public V call(ICache<K, V> kvICache) {
                        index[0] = index[0] + 1;
                        return kvICache.get(key);
                    }
                })
                .filter(new Func1<V, Boolean>() {
                    @Override
                    public Boolean call(V v) {
                        return v != null;
                    }
                })
                .toBlocking()
                .firstOrDefault(null);
    }
}
