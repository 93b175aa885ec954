/*
 * Routes each DownloadResource passed to this RxJava Action1 to the static
 * DownloadEmitterManager.handleResourceDeleted. Because it captures no state, one instance is
 * created when the class loads and shared by every caller.
 */
package com.nd.sdp.ele.android.download.core.service;

import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

final class DownloadEmitterManagerLambda8 implements Action1<DownloadResource> {

    /**
     * Safe to share because the class has no fields besides this one.
     */
    private static final DownloadEmitterManagerLambda8 instance = new DownloadEmitterManagerLambda8();

    private DownloadEmitterManagerLambda8() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns the same shared instance every time instead of creating a new one.
     */
    public static Action1<DownloadResource> lambdaFactory() {
        return instance;
    }

    @Override
    public void call(DownloadResource downloadResource) {
        DownloadEmitterManager.handleResourceDeleted(downloadResource);
    }
}
