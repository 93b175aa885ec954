/*
 * Base type for callbacks that receive a DownloadResource through RxJava's Action1. Subclasses
 * supply call, and the base itself adds no behaviour.
 */
package com.nd.sdp.ele.android.download.core.service.thread.base;

import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

public abstract class AbsDelResAction implements Action1<DownloadResource> {
    public AbsDelResAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
