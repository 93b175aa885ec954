/*
 * Supplies the conversation a searched message belongs to, as the source of the agent lookup chain
 * built in subscribeAgentUser. It looks the conversation up by id. When none exists, it creates
 * one from the message's chatter URI, its group type and the entity type derived from that URI.
 * The subscription runs it on the IO scheduler.
 */
package com.nd.module_im.search_v2.search_widget_provider.view;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.message.search.ISearchedMessage;

import rx.Observable;
import rx.Subscriber;

/**
 * 加载消息所属的会话
 */
class ConversationLoader implements Observable.OnSubscribe {
    final SearchMessageItemView view;
    final ISearchedMessage message;

    ConversationLoader(SearchMessageItemView view, ISearchedMessage message) {
        this.view = view;
        this.message = message;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object o) {
        loadConversation((Subscriber<? super IConversation>) o);
    }

    public void loadConversation(Subscriber<? super IConversation> subscriber) {
        String convId = message.getConversationId();
        IConversation conv = _IMManager.instance.getConversation(convId);
        if (conv == null) {
            //未创建会话，需要手动创建会话
            String chatterUri = message.getChatterUri();
            conv = _IMManager.instance.createConversation(convId, chatterUri, message.getEntityGroupType(), MessageEntity.getType(chatterUri));
        }
        // Emits exactly one conversation and then completes, so the downstream flatMap runs once
        // per click.
        subscriber.onNext(conv);
        subscriber.onCompleted();
    }
}
