/*
 * Contract for a cached data source: binding, local query, network fetch and saving to disk.
 */
package com.nd.hy.e.train.certification.data.store;

import rx.Observable;

public interface BaseStore<T> {

    Observable<T> bind();

    Observable<T> query();

    Observable<T> network();

    void saveToDisk(T data);
}
