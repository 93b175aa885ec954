/*
 * Opens the chat history screen for the adapter's conversation after recording an analytics event,
 * starting at the first locally held message when one exists. One-to-one conversations are
 * identified by their server conversation id, and all others by their plain conversation id.
 */
package com.nd.module_im.im.adapter;

import android.view.View;

import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.im.activity.ChatHistoryMsgActivity;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.conversation.IConversation_P2P;

class HistoryClickListener implements View.OnClickListener {

    final SDPMessageAdapter adapter;

    HistoryClickListener(SDPMessageAdapter adapter) {
        this.adapter = adapter;
        // 热修复占位引用，不会执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        EventAspect.triggerEvent("IM_talk_set_home", "聊天记录");
        long firstMsgId = adapter.getLocalFirstMsgId();
        String conversationId;
        if (adapter.mConversation instanceof IConversation_P2P) {
            conversationId = ((IConversation_P2P) adapter.mConversation).getServerConversationId();
        } else {
            conversationId = adapter.mConversation.getConversationId();
        }
        // A first id of 0 means no local message is known, so history opens without a target
        // message.
        if (firstMsgId == 0L) {
            ChatHistoryMsgActivity.start(adapter.mContext, conversationId);
        } else {
            ChatHistoryMsgActivity.startAtMessage(adapter.mContext, conversationId, firstMsgId);
        }
    }
}
