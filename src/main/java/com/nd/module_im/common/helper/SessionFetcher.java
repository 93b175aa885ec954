/*
 * An Observable source that emits one session id for a message and then completes. It throttles
 * refreshes through state shared on AudioPlayHelper: playStartTime and pending, the latter also
 * read by SessionDownloadAction.
 */
package com.nd.module_im.common.helper;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.Subscriber;

class SessionFetcher implements Observable.OnSubscribe<String> {
    final AudioPlayHelper refresher;
    final ISDPMessage message;

    SessionFetcher(AudioPlayHelper refresher, ISDPMessage message) {
        this.refresher = refresher;
        this.message = message;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super String> subscriber) {
        emitSession(subscriber);
    }

    public void emitSession(Subscriber<? super String> subscriber) {
        // More than one minute (60000 ms) since playStartTime resets it and sets pending; for
        // example, with a stored time of 0, a call at 70000 gives true and one at 30000 gives
        // false.
        if (System.currentTimeMillis() - refresher.playStartTime > 1 * 60 * 1000) {
            refresher.playStartTime = System.currentTimeMillis();
            refresher.pending = Boolean.TRUE;
        } else {
            refresher.pending = Boolean.FALSE;
        }
        // The current pending value is passed straight to getSessionId.
        subscriber.onNext(refresher.getSessionId(message,refresher.pending));

        subscriber.onCompleted();
    }
}
