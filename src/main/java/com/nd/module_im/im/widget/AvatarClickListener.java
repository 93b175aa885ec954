package com.nd.module_im.im.widget;

import android.view.View;
import com.nd.module_im.im.viewmodel.IRecentConversation;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Opens the profile behind a row's avatar.
 */
class AvatarClickListener implements View.OnClickListener {
    final ConversationViewHolder holder;
    final IRecentConversation conversation;

    AvatarClickListener(ConversationViewHolder holder, IRecentConversation conversation) {
        this.holder = holder;
        this.conversation = conversation;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        conversation.clickAvatar(v);
    }
}
