package com.nd.module_im.im.viewmodel;

import com.nd.module_im.im.util.ConversationUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import rx.Observable;
import rx.Subscriber;

/**
 * Removes every subscription account conversation (deleting the folded entry).
 */
class RemoveSubPspConversationsOnSubscribe implements Observable.OnSubscribe<Void> {
    final SubPspFoldedConversation foldedConversation;

    RemoveSubPspConversationsOnSubscribe(SubPspFoldedConversation foldedConversation) {
        this.foldedConversation = foldedConversation;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super Void> subscriber) {
        for (IConversation conversation : ConversationUtils.getAllSubPspRecentConversation()) {
            _IMManager.instance.removeConversation(conversation.getConversationId());
        }
        subscriber.onNext(null);
        subscriber.onCompleted();
    }
}
