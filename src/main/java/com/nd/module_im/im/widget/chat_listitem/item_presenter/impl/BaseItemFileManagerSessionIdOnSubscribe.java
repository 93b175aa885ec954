/*
 * Rx OnSubscribe source that asks the owning BaseItemFileManager for a session id, passing the
 * fromServer flag it was built with. It emits that single value and then completes.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.impl;

import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscriber;

/**
 * Emits exactly one session id, then completes.
 */
class BaseItemFileManagerSessionIdOnSubscribe implements Observable.OnSubscribe<String> {
    final BaseItemFileManager manager;
    /**
     * Forwarded to getSessionId unchanged on every subscription.
     */
    final boolean fromServer;

    BaseItemFileManagerSessionIdOnSubscribe(BaseItemFileManager manager, boolean fromServer) {
        this.manager = manager;
        this.fromServer = fromServer;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super String> subscriber) {
        // getSessionId runs on whatever scheduler subscribes, so a blocking lookup blocks that
        // thread.
        subscriber.onNext(this.manager.getSessionId(this.fromServer));
        // Completion follows the one value right away, so each subscription delivers exactly one
        // session id downstream.
        subscriber.onCompleted();
    }
}
