/*
 * Group-chat top-menu entry for the group's file list: it supplies the label and icon, registers
 * under the sort name "file", and on click opens the group file list activity.
 */
package com.nd.module_im.viewInterface.chat.topMenu.impl;

import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.chatfilelist.activity.ChatFileListActivity_Group;
import com.nd.module_im.viewInterface.chat.topMenu.IChatTopMenu;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

public class ChatTopMenu_GRP_File implements IChatTopMenu {
    public ChatTopMenu_GRP_File() {
        // 引用 Hack 类，实际不会执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getName(Context context) {
        return context.getString(R.string.im_chat_top_menu_grp_file);
    }

    @Override
    public int getICon() {
        return R.drawable.chat_icon_top_menu_file;
    }

    @Override
    public String getSortName() {
        return "file";
    }

    @Override
    public void onClick(Context context, IConversation iConversation) {
        // The chatter URI is parsed as the numeric group id and passed with the conversation id. A
        // non-numeric URI makes Long.parseLong throw NumberFormatException.
        ChatFileListActivity_Group.start(context,
                Long.parseLong(iConversation.getChatterURI()),
                iConversation.getConversationId());
    }
}
