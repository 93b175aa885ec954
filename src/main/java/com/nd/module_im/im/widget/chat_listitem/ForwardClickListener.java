/*
 * On click, sends the multi-forward item's message through the conversation that the IM manager
 * returns for the message's conversation ID.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 多条消息转发的本地化处理
 */
class ForwardClickListener implements View.OnClickListener {
    final ChatItemView_MultiForward forward;

    ForwardClickListener(ChatItemView_MultiForward chatItemView_multiForward) {
        forward = chatItemView_multiForward;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        ISDPMessage message = forward.helper.getMessage();
        // The lookup result is checked for null before sending. If no conversation is found, the
        // click does nothing.
        IConversation conversation = _IMManager.instance.getConversation(message.getConversationId());
        if (conversation != null) {
            conversation.sendMessage(message);
        }
    }
}
