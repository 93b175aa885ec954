/*
 * Reactive cache contract whose operations return Observables, plus two ways to get a blocking
 * ICache view.
 */
package com.nd.hy.android.commons.cache.rx;

import com.nd.hy.android.commons.cache.ICache;

import rx.Observable;

public interface IObsCache<K, V> {
    Observable<V> put(K key, V value);

    Observable<V> get(K key);

    Observable<V> get(K key, V defValue);

    Observable<V> remove(K key);

    Observable clear();

    ICache<K, V> syncAlways();

    ICache<K, V> sync();
}
