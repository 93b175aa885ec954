/*
 * Turns the static DownloadEmitterManager.checkDeleteResource into an RxJava Func1 from
 * DownloadResource to Boolean, the predicate shape RxJava uses for filtering. The deleteFile flag
 * is fixed at creation and passed on each test together with the resource. Since the target is
 * static, no manager reference is kept.
 */
package com.nd.sdp.ele.android.download.core.service;

import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

final class DownloadEmitterManagerLambda7 implements Func1<DownloadResource, Boolean> {

    /**
     * Set once and reused for every resource tested, so one wrapper applies the same choice to all
     * items.
     */
    private final boolean deleteFile;

    private DownloadEmitterManagerLambda7(boolean deleteFile) {
        this.deleteFile = deleteFile;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static Func1<DownloadResource, Boolean> getLambda(boolean deleteFile) {
        return new DownloadEmitterManagerLambda7(deleteFile);
    }

    public static Func1<DownloadResource, Boolean> lambdaFactory(boolean deleteFile) {
        return new DownloadEmitterManagerLambda7(deleteFile);
    }

    @Override
    public Boolean call(DownloadResource downloadResource) {
        // The captured flag is passed first and the resource second; the Boolean result comes back
        // unchanged.
        return DownloadEmitterManager.checkDeleteResource(deleteFile, downloadResource);
    }
}
