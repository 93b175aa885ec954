/*
 * Agent-group entry in the recent conversation list. It keeps the base behavior but shows a fixed
 * localized name and opens chats in the system chat fragment.
 */
package com.nd.module_im.im.viewmodel;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.module_im.R;
import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.module_im.im.fragment.ChatFragment_System;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

import rx.Observable;

/**
 * 小号(Agent)会话类型
 *
 */
public class GroupAgentConversation extends RecentConversation {

    public GroupAgentConversation(@NonNull IConversation conversation, @NonNull String contactId) {
        super(conversation, contactId);
    }

    @Override
    @NonNull
    public Observable<CharSequence> getName(Context context, int callerId) {
        // Emits once and completes, so this name never updates later; callerId is not used.
        return Observable.just(context.getString(R.string.im_chat_agent_group));
    }

    @Override
    public Class<? extends ChatFragment> getChatClass() {
        return ChatFragment_System.class;
    }

}
