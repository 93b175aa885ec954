package com.nd.module_im.im.widget;

import android.view.View;

import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.BaseChatItemViewHelper;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * The avatar of a message sender in a chat opens the sender's profile.
 */
public class ChatHeadClickListener implements BaseChatItemViewHelper.HeadClickListener {

    public ChatHeadClickListener() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View view, ISDPMessage message) {
        if (view == null || message == null) {
            return;
        }
        AvatarManger.instance.clickAvatar(MessageUtils.getEntityType(message), message.getSender(), view.getContext());
    }
}
