/*
 * Wraps one or more ICache instances in a reactive cache, using SingleCache for one and MultiCache
 * for several. Each Observable subscribes on a shared scheduler (Schedulers.io by default) and
 * delivers on another (the Android main thread by default). Both schedulers are process-wide and
 * can be replaced. The blocking views skip those schedulers.
 */
package com.nd.hy.android.commons.cache.rx;

import com.nd.hy.android.commons.cache.ICache;

import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RxCache<K, V> implements IObsCache<K, V> {

    /**
     * Volatile, so a setter call on one thread is seen by later calls on other threads; null means
     * use the default.
     */
    private static volatile Scheduler sSubscribeScheduler;
    private static volatile Scheduler sObserveScheduler;

    private IObsCache<K, V> mCache;

    private RxCache(ICache<K, V> cache) {
        mCache = new SingleCache<>(cache);
    }

    private RxCache(List<ICache<K, V>> cacheList) {
        mCache = new MultiCache<>(cacheList);
    }

    /**
     * The default is set lazily, so passing null to the setter makes the next call install
     * Schedulers.io() again.
     */
    public static Scheduler getSubscribeScheduler() {
        if (sSubscribeScheduler == null) {
            sSubscribeScheduler = Schedulers.io();
        }
        return sSubscribeScheduler;
    }

    public static Scheduler getObserveScheduler() {
        if (sObserveScheduler == null) {
            sObserveScheduler = AndroidSchedulers.mainThread();
        }
        return sObserveScheduler;
    }

    /**
     * Affects only Observables built after the call, because each method reads the scheduler when
     * it runs.
     */
    public static void setDefaultSubscribeOn(Scheduler scheduler) {
        sSubscribeScheduler = scheduler;
    }

    public static void setDefaultObserveOn(Scheduler scheduler) {
        sObserveScheduler = scheduler;
    }

    @SafeVarargs
    public static <K, V> RxCache<K, V> from(ICache<K, V>... caches) {
        if (caches == null || caches.length == 0) {
            throw new IllegalArgumentException("cache is empty");
        }

        for (ICache<K, V> c : caches) {
            if (c == null) {
                throw new IllegalArgumentException("cache item is null");
            }
        }

        if (caches.length == 1) {
            return new RxCache<>(caches[0]);
        }

        // Arrays.asList keeps the argument order, so the first argument is the first tier read and
        // the one refilled after a hit in a lower tier.
        return new RxCache<>(Arrays.asList(caches));
    }

    @Override
    public Observable<V> put(K key, V value) {
        return mCache.put(key, value)
                .subscribeOn(getSubscribeScheduler())
                .observeOn(getObserveScheduler());
    }

    @Override
    public Observable<V> get(K key) {
        return mCache.get(key)
                .subscribeOn(getSubscribeScheduler())
                .observeOn(getObserveScheduler());
    }

    @Override
    public Observable<V> get(K key, V defValue) {
        return mCache.get(key, defValue)
                .subscribeOn(getSubscribeScheduler())
                .observeOn(getObserveScheduler());
    }

    @Override
    public Observable<V> remove(K key) {
        return mCache.remove(key)
                .subscribeOn(getSubscribeScheduler())
                .observeOn(getObserveScheduler());
    }

    @Override
    public Observable clear() {
        return mCache.clear()
                .subscribeOn(getSubscribeScheduler())
                .observeOn(getObserveScheduler());
    }

    /**
     * Returned views come straight from the backing cache, without the subscribeOn and observeOn
     * used by the Observable methods.
     */
    @Override
    public ICache<K, V> syncAlways() {
        return mCache.syncAlways();
    }

    @Override
    public ICache<K, V> sync() {
        return mCache.sync();
    }
}
