/*
 * Top-menu entry that opens the room detail screen. onClick passes the conversation's chatter URI
 * and its conversation id to RoomDetailActivity after converting the context to an activity
 * through StyleUtils.
 */
package com.nd.android.im.chatroom_ui.handlers;

import android.content.Context;

import com.nd.android.im.chatroom_ui.R;
import com.nd.android.im.chatroom_ui.view.activity.room.RoomDetailActivity;
import com.nd.module_im.viewInterface.chat.topMenu.IChatTopMenu;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

public class SettingTopMenu implements IChatTopMenu {

    public SettingTopMenu() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getName(Context context) {
        return context.getString(R.string.im_chat_top_menu_grp_setting);
    }

    @Override
    public int getICon() {
        return R.drawable.chat_icon_top_menu_setting;
    }

    @Override
    public String getSortName() {
        return "setting";
    }

    @Override
    public void onClick(Context context, IConversation conversation) {
        String converId = conversation.getChatterURI();
        String longId = conversation.getConversationId();
        // RoomDetailActivity.start receives whatever activity
        // StyleUtils.contextThemeWrapperToActivity resolves from the given context, not the raw
        // context itself.
        RoomDetailActivity.start(StyleUtils.contextThemeWrapperToActivity(context), converId,longId);
    }
}
