/*
 * Runs the conversation's deleteAllMessages when subscribed, then emits its Boolean result
 * followed by completion. An exception is printed and sent to onError, so the subscriber can close
 * the progress dialog and report the failure.
 */
package com.nd.module_im.im.dialog;

import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscriber;

class ClearHistoryOnSubscribe implements Observable.OnSubscribe {
    final ClearHistoryDialog dialog;

    ClearHistoryOnSubscribe(ClearHistoryDialog dialog) {
        this.dialog = dialog;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object t) {
        runClear((Subscriber) t);
    }

    public void runClear(Subscriber<? super Boolean> st) {
        try {
            st.onNext(dialog.conversation.deleteAllMessages());
            st.onCompleted();
        } catch (Exception e) {
            e.printStackTrace();
            st.onError(e);
        }
    }
}
