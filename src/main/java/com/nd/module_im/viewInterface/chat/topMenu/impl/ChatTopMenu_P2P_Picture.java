/*
 * P2P top-menu entry for pictures: label, icon, sort name "picture", and a click that opens the
 * image list for the conversation.
 */
package com.nd.module_im.viewInterface.chat.topMenu.impl;

import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.im.activity.ChatImageListActivity;
import com.nd.module_im.viewInterface.chat.topMenu.IChatTopMenu;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

public class ChatTopMenu_P2P_Picture implements IChatTopMenu {
    public ChatTopMenu_P2P_Picture() {
        // 引用 Hack 类，实际不会执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getName(Context context) {
        return context.getString(R.string.im_chat_top_menu_p2p_picture);
    }

    @Override
    public int getICon() {
        return R.drawable.chat_icon_top_menu_picture;
    }

    @Override
    public String getSortName() {
        return "picture";
    }

    @Override
    public void onClick(Context context, IConversation iConversation) {
        // Unlike the P2P file entry, no conversation type is checked here. The local conversation
        // id and a fixed 0 are passed to the activity.
        ChatImageListActivity.start(context,iConversation.getConversationId(),0);
    }
}
