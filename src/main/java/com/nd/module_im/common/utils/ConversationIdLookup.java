/*
 * Looks up, when subscribed, the person-to-person conversation with targetId in the IM SDK, emits
 * its id or null, then completes. The SDK is queried on whatever thread the subscription runs on,
 * so the caller's scheduler decides where the lookup happens.
 */
package com.nd.module_im.common.utils;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import rx.Observable;
import rx.Subscriber;

/**
 * The conversation id of the one-to-one chat with a person, null when there is none yet.
 */
final class ConversationIdLookup implements Observable.OnSubscribe<String> {
    final String targetId;

    ConversationIdLookup(String targetId) {
        this.targetId = targetId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super String> subscriber) {
        IConversation conversation = _IMManager.instance.getConversation(targetId, EntityGroupType.P2P);
        // A missing conversation is signalled by a null emission rather than an error, so
        // subscribers must accept null.
        subscriber.onNext(conversation == null ? null : conversation.getConversationId());
        subscriber.onCompleted();
    }
}
