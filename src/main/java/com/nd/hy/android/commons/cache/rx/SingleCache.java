/*
 * Wraps one ICache so each operation becomes an Observable that touches the cache only when
 * subscribed, while sync and syncAlways hand back the same underlying cache for direct blocking
 * calls.
 */
package com.nd.hy.android.commons.cache.rx;

import com.nd.hy.android.commons.cache.ICache;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;

class SingleCache<K, V> implements IObsCache<K, V> {

    private ICache<K, V> mCache;

    public SingleCache(ICache<K, V> cache) {
        this.mCache = cache;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<V> put(final K key, final V value) {
        // defer postpones the write until subscription, so calling put without subscribing stores
        // nothing, and each subscription repeats the write and emits the cache's return value.
        return Observable.defer(() -> Observable.just(mCache.put(key, value)));
    }

    @Override
    public Observable<V> get(K key) {
        return Observable.defer(() -> Observable.just(mCache.get(key)));
    }

    @Override
    public Observable<V> get(K key, V defaultValue) {
        return Observable.defer(() -> Observable.just(mCache.get(key, defaultValue)));
    }

    @Override
    public Observable<V> remove(K key) {
        return Observable.defer(() -> Observable.just(mCache.remove(key)));
    }

    @Override
    public Observable clear() {
        // Emits exactly one null after clearing, so subscribers get an onNext signal before
        // completion.
        return Observable.create(subscriber -> {
            mCache.clear();
            subscriber.onNext(null);
            subscriber.onCompleted();
        });
    }

    /**
     * 永远从缓存读取，即使缓存已经过期
     */
    @Override
    public ICache<K, V> syncAlways() {
        return mCache;
    }

    @Override
    public ICache<K, V> sync() {
        return mCache;
    }
}
