package com.nd.module_im.im.widget;

import android.view.View;
import com.nd.module_im.im.viewmodel.IRecentConversation;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Opens the conversation of a row.
 */
class ConversationClickListener implements View.OnClickListener {
    final ConversationViewHolder holder;
    final IRecentConversation conversation;

    ConversationClickListener(ConversationViewHolder holder, IRecentConversation conversation) {
        this.holder = holder;
        this.conversation = conversation;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        conversation.onClick(v);
    }
}
