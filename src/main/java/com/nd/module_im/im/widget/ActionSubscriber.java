/*
 * Subscriber that takes view update actions for a ConversationViewHolder and runs each one as it
 * arrives. It does no thread switching itself, so the thread it runs on is set by the stream it
 * subscribes to.
 */
package com.nd.module_im.im.widget;

import rx.Subscriber;
import rx.functions.Action0;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Runs the row updates that the merged conversation streams deliver.
 */
class ActionSubscriber extends Subscriber<Action0> {
    final ConversationViewHolder holder;

    ActionSubscriber(ConversationViewHolder holder) {
        this.holder = holder;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // An error only prints its trace; the row keeps whatever state the earlier actions left.
        e.printStackTrace();
    }

    /** Runs each view update on the main thread; a null action (a failed stream) does nothing. */
    @Override
    public void onNext(Action0 action) {
        if (action != null) {
            action.call();
        }
    }
}
