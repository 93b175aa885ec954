/*
 * Describes a blur job over a resource, run either as an Observable or as a blocking call.
 */
package com.nd.hy.android.blur;

import rx.Observable;

public interface BlurExecutor<T> {

    T getResource();

    Observable<T> execute(int radius, float desaturate);

    T executeAsBlocking(int radius, float desaturate);
}
