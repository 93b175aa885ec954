/*
 * P2P top-menu entry for message history: label, icon, sort name "history", and a click that opens
 * the history activity with the id that suits the conversation type.
 */
package com.nd.module_im.viewInterface.chat.topMenu.impl;

import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.im.activity.ChatHistoryMsgActivity;
import com.nd.module_im.viewInterface.chat.topMenu.IChatTopMenu;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversation_P2P;

public class ChatTopMenu_P2P_History implements IChatTopMenu {
    public ChatTopMenu_P2P_History() {
        // 引用 Hack 类，实际不会执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getName(Context context) {
        return context.getString(R.string.im_chat_top_menu_p2p_history);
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
        // P2P conversations pass the server-side conversation id. Any other type falls back to the
        // local getConversationId, which is the value the group history entry uses.
        if (iConversation instanceof IConversation_P2P) {
            IConversation_P2P p2pConv = (IConversation_P2P) iConversation;
            ChatHistoryMsgActivity.start(StyleUtils.contextThemeWrapperToActivity(context), p2pConv.getServerConversationId());
        } else {
            // Same Activity conversion as the P2P branch, so both paths start the screen the same
            // way.
            ChatHistoryMsgActivity.start(StyleUtils.contextThemeWrapperToActivity(context), iConversation.getConversationId());
        }
    }
}
