package com.nd.module_im.im.widget;

import android.view.View;

import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The avatar of a found message opens its sender's profile.
 */
class ChatAvatarClickListener implements View.OnClickListener {
    final ChatHistoryMsgSearchItemView view;

    ChatAvatarClickListener(ChatHistoryMsgSearchItemView view) {
        this.view = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        if (view.message != null) {
            AvatarManger.instance.clickAvatar(MessageUtils.getEntityType(view.message), view.message.getSender(), v.getContext());
        }
    }
}
