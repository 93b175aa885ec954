/*
 * Marks every message in one conversation as read when subscribed, then emits a single null and
 * completes. The conversation is looked up by id from the IM manager at subscription time. If no
 * conversation is found, nothing is marked, but the null and the completion are still sent.
 */
package com.nd.module_im.im.activity;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;

import rx.Observable;
import rx.Subscriber;

class SetAllMessagesReadOnSubscribe implements Observable.OnSubscribe {
    final SwitchAgentUserUrlActivity activity;
    final String conversationId;

    SetAllMessagesReadOnSubscribe(SwitchAgentUserUrlActivity activity, String str) {

        this.activity = activity;
        this.conversationId = str;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object subscriber) {
        //noinspection unchecked
        subscribeRead((Subscriber<? super Void>) subscriber);
    }

    public void subscribeRead(Subscriber<? super Void> subscriber) {
        IConversation iConversation = _IMManager.instance.getConversation(conversationId);
        if (iConversation != null) {
            iConversation.setAllMessagesRead();
        }
        subscriber.onNext(null);
        subscriber.onCompleted();
    }
}
