/*
 * Group-chat top-menu entry for message history: label, icon, sort name "history", and a click
 * that opens the history activity for the conversation.
 */
package com.nd.module_im.viewInterface.chat.topMenu.impl;

import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.im.activity.ChatHistoryMsgActivity;
import com.nd.module_im.viewInterface.chat.topMenu.IChatTopMenu;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

public class ChatTopMenu_GRP_History implements IChatTopMenu {
    public ChatTopMenu_GRP_History() {
        // 引用 Hack 类，实际不会执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getName(Context context) {
        return context.getString(R.string.im_chat_top_menu_grp_history);
    }

    @Override
    public int getICon() {
        return R.drawable.chat_icon_top_menu_history;
    }

    @Override
    public String getSortName() {
        return "history";
    }

    @Override
    public void onClick(Context context, IConversation iConversation) {
		// The context is converted to an Activity through StyleUtils before starting, whereas the
		// file and notice entries pass the context as is. The local conversation id is used.
		ChatHistoryMsgActivity.start(StyleUtils.contextThemeWrapperToActivity(context), iConversation.getConversationId());
    }
}
