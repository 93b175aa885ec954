package com.nd.module_im.im.widget;

import android.view.View;
import com.nd.module_im.im.viewmodel.IRecentConversation;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Shows the menu of a row on a long press.
 */
class ConversationLongClickListener implements View.OnLongClickListener {
    final ConversationViewHolder holder;
    final IRecentConversation conversation;

    ConversationLongClickListener(ConversationViewHolder holder, IRecentConversation conversation) {
        this.holder = holder;
        this.conversation = conversation;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        return conversation.onLongClick(v);
    }
}
