/*
 * Group-chat top-menu entry for the group notice: label, icon, sort name "notice", and a click
 * that opens the notice screen for the group.
 */
package com.nd.module_im.viewInterface.chat.topMenu.impl;

import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.group.activity.GroupShowNoticeActivity;
import com.nd.module_im.viewInterface.chat.topMenu.IChatTopMenu;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

public class ChatTopMenu_GRP_Notice implements IChatTopMenu {
    public ChatTopMenu_GRP_Notice() {
        // 引用 Hack 类，实际不会执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getName(Context context) {
        return context.getString(R.string.im_chat_top_menu_grp_notice);
    }

    @Override
    public int getICon() {
        return R.drawable.chat_icon_top_menu_notice;
    }

    @Override
    public String getSortName() {
        return "notice";
    }

    @Override
    public void onClick(Context context, IConversation iConversation) {
        // The chatter URI is parsed as the numeric group id. A non-numeric value throws
        // NumberFormatException.
        GroupShowNoticeActivity.start(context, Long.parseLong(iConversation.getChatterURI()));
    }
}
