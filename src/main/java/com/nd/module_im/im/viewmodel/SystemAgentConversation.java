/*
 * System-agent entry in the recent list. It keeps the base behavior except for a fixed localized
 * name and the system chat fragment, which GroupAgentConversation also uses.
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
 * 系统号会话类型
 *
 */
public class SystemAgentConversation extends RecentConversation {

    public SystemAgentConversation(@NonNull IConversation conversation, @NonNull String contactId) {
        super(conversation, contactId);
    }

    @Override
    @NonNull
    public Observable<CharSequence> getName(Context context, int callerId) {
        // Emits once and completes, so the name never changes; callerId is not used.
        return Observable.just(context.getString(R.string.im_chat_agent_friend));
    }

    @Override
    public Class<? extends ChatFragment> getChatClass() {
        return ChatFragment_System.class;
    }

}
