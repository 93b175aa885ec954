/*
 * P2P top-menu entry for files exchanged with one chat partner: label, icon, sort name "file", and
 * a click that opens the P2P file list.
 */
package com.nd.module_im.viewInterface.chat.topMenu.impl;

import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.chatfilelist.activity.ChatFileListActivity_P2P;
import com.nd.module_im.viewInterface.chat.topMenu.IChatTopMenu;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversation_P2P;

public class ChatTopMenu_P2P_File implements IChatTopMenu {
    public ChatTopMenu_P2P_File() {
        // 引用 Hack 类，实际不会执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getName(Context context) {
        return context.getString(R.string.im_chat_top_menu_p2p_file);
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
        // Only P2P conversations open the list. Any other conversation type makes the click do
        // nothing.
        if (iConversation instanceof IConversation_P2P){
            // The partner's chatter URI is parsed as a long and passed with the local conversation
            // id. A non-numeric URI throws NumberFormatException.
            ChatFileListActivity_P2P.start(context,
                    Long.parseLong(iConversation.getChatterURI()),
                    iConversation.getConversationId());
        }
    }
}
