/*
 * Observable transformer that returns its input unchanged, so it can fill a compose() slot without
 * adding operators or changing scheduling.
 */
package com.nd.module_im.common.utils;

import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;

final class IdentityTransformer implements Observable.Transformer<Object, Object> {

    IdentityTransformer() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<Object> call(Observable<Object> observable) {
        return identity(observable);
    }

    public Observable<Object> identity(Observable<Object> observable) {
        return observable;
    }
}
