/*
 * Preview for ordinary messages: the title is the summary text from the renderer registered for
 * the message. App-agent conversations get their intent through AgentIntentFunc, while others open
 * the chat class derived from the conversation.
 */
package com.nd.module_im.preview.impl;

import android.content.Context;
import android.content.Intent;

import com.nd.module_im.im.fragment.ChatFragment_System;
import com.nd.module_im.im.summary.SummaryRegistry;
import com.nd.module_im.im.summary.SummaryRenderer;
import com.nd.module_im.im.viewmodel.RecentConversationFactory;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;

public class SystemPreview extends BaseConversationPreview {
    public SystemPreview(ISDPMessage message) {
        super(message);
    }

    @Override
    protected Observable<CharSequence> getTitle(Context context) {
        SummaryRenderer sumRenderer = SummaryRegistry.INSTANCE.getRenderer(message);
        // Only checked when assertions are enabled; otherwise a missing renderer fails at the next
        // call.
        assert (sumRenderer != null);
        Observable<CharSequence> description = sumRenderer.getDescription(context, message);
        return description;
    }

    /**
     * 是否应用号会话
     */
    boolean isAgentConversation(String conversationId) {
        IConversation conversation = _IMManager.instance.getConversation(conversationId);
        // An unknown conversation id counts as not an agent.
        return conversation != null && conversation.getChatterEntity() == MessageEntity.APP_AGENT;
    }

    @Override
    protected Observable<Intent> createIntent(final Context context) {
        // Wrapping the message in just defers the agent check until subscription.
        return Observable.just(message)
                .flatMap(new AgentIntentFunc(this, context));
    }

    @Override
    protected Class<?> getChatClass2() {
        String mConversationId = message.getConversationId();
        IConversation mConversation = _IMManager.instance.getConversation(mConversationId);

        Class<?> cls = null;
        try {
            // When the factory cannot build a recent-conversation model, the system chat fragment
            // is used instead.
            cls = new RecentConversationFactory().create(mConversation).getChatClass();
        } catch (RecentConversationFactory.CreateRecentConversationException e) {
            e.printStackTrace();
            cls = ChatFragment_System.class;
        }
        return cls;
    }
}
