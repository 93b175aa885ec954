/*
 * Contract for a source of T, with a live local stream, a one-time local read, a network fetch and
 * a save.
 */
package com.nd.hy.android.ele.platform.data.store;

import rx.Observable;

public interface BaseStore<T> {

    Observable<T> bind();

    Observable<T> query();

    Observable<T> network();

    void saveToDisk(T data);
}
