/*
 * Subscriber for SwitchAgentUserUrlActivity whose callbacks all do nothing: emitted values are
 * cast to Void and dropped, and completion and errors are ignored.
 */
package com.nd.module_im.im.activity;

import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class SwitchAgentUserUrlSubscriber extends Subscriber<Object> {
    final SwitchAgentUserUrlActivity activity;

    SwitchAgentUserUrlSubscriber(SwitchAgentUserUrlActivity activity) {

        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable throwable) {
    }

    @Override
    public void onNext(Object aVoid) {
    	handleResult((Void) aVoid);
    }

    public void handleResult(Void aVoid) {
    }
}
