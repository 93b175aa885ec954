/*
 * Delivers each mapped message list from PspMessageLoader to its view and clears the loader's
 * subscription when the stream ends, so the next loadMessages call can start a new request.
 */
package com.nd.module_im.psp.ui.official.impl;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Subscriber;

class PspMessageSubscriber extends Subscriber {
    final PspMessageLoader loader;

    PspMessageSubscriber(PspMessageLoader loader) {
        this.loader = loader;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(Object o) {
        deliverMessages((List<ISDPMessage>) o);
    }

    @Override
    public void onCompleted() {
        loader.subscription = null;
    }

    @Override
    public void onError(Throwable throwable) {
        // Cleared before reporting, so a retry triggered from showError is not blocked.
        loader.subscription = null;
        loader.view.showError(throwable);
    }

    public void deliverMessages(List<ISDPMessage> newMessages) {
        loader.view.showMessages(newMessages);
    }
}
