/*
 * Declares the operations each store implements: bind, database query, network fetch and disk
 * save.
 */
package com.nd.sdp.android.module.fine.store;

import rx.Observable;

public interface BaseStore<T> {

    Observable<T> bind();

    Observable<T> query();

    Observable<T> network();

    void saveToDisk(T data);
}
