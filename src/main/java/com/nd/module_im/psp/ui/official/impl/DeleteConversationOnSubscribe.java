/*
 * Observable source that deletes all messages of one conversation and emits whether the deletion
 * succeeded. It first looks the conversation up by its id and then falls back to a P2P
 * conversation with the peer. The Boolean returned by deleteAllMessages is passed to the
 * subscriber, such as DeleteResultSubscriber, followed by completion. When neither lookup finds a
 * conversation, the subscriber receives an error with no message.
 */
package com.nd.module_im.psp.ui.official.impl;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

import rx.Observable;
import rx.Subscriber;

class DeleteConversationOnSubscribe implements Observable.OnSubscribe<Boolean> {
    final OfficialAccountChatPresenter controller;
    final String conversationId;
    final String peerId;

    DeleteConversationOnSubscribe(OfficialAccountChatPresenter controller, String conversationId, String peerId){
        this.controller = controller;
        this.conversationId = conversationId;
        this.peerId = peerId;
        // Never runs; keeps a reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super Boolean> subscriber) {
        deleteConversation(subscriber);
    }

    public void deleteConversation(Subscriber<? super Boolean> subscriber){
        IConversation conv = _IMManager.instance.getConversation(conversationId);
        if (conv == null) {
            // fall back to the P2P conversation with the peer
            conv = _IMManager.instance.getConversation(peerId, EntityGroupType.P2P);
        }

        if (conv != null) {
            // The emitted value is exactly the Boolean returned by deleteAllMessages.
            subscriber.onNext(conv.deleteAllMessages());

        } else {
            subscriber.onError(new Throwable());

        }
        subscriber.onCompleted();
    }
}
