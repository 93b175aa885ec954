/*
 * Emits one chat-opening intent and then completes, built from the preview's conversation id, that
 * conversation's chatter URI and the subclass's chat class. Both previews use it as the default
 * intent, and the agent path falls back to it.
 */
package com.nd.module_im.preview.impl;

import android.content.Context;
import android.content.Intent;

import com.nd.module_im.common.utils.ActivityUtil;

import nd.sdp.android.im.sdk._IMManager;

import rx.Observable;
import rx.Subscriber;

class ChatIntentOnSubscribe implements Observable.OnSubscribe<Intent> {
    private final BaseConversationPreview owner;
    private final Context context;

    ChatIntentOnSubscribe(BaseConversationPreview baseConversationPreview, Context context1){
        owner = baseConversationPreview;
        context = context1;
    }

    @Override
    public void call(Subscriber<? super Intent> subscriber) {
        emitIntent(subscriber);
    }

    protected void emitIntent(Subscriber<? super Intent> subscriber) {
        String conversationId = owner.message.getConversationId();
        // Requires a conversation for this id to exist when subscribed.
        String uri = _IMManager.instance.getConversation(conversationId).getChatterURI();
        Class<?> cls = owner.getChatClass2();
        Intent intent = ActivityUtil.getChatIntent(context, uri, conversationId, null, cls);
        subscriber.onNext(intent);
        subscriber.onCompleted();
    }
}
