/*
 * Group-chat top-menu entry for group settings: label, icon, sort name "setting", and a click that
 * records an event and then opens the group settings screen.
 */
package com.nd.module_im.viewInterface.chat.topMenu.impl;

import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.group.setting.activity.GroupSettingActivity;
import com.nd.module_im.viewInterface.chat.topMenu.IChatTopMenu;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

public class ChatTopMenu_GRP_Setting implements IChatTopMenu {
    public ChatTopMenu_GRP_Setting() {
        // 引用 Hack 类，实际不会执行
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
    public void onClick(Context context, IConversation iConversation) {
        // Records the event IM_group_talk_news with the label 群组设置 before navigating, so the event
        // is logged even if parsing below fails.
        EventAspect.triggerEvent("IM_group_talk_news", "群组设置");
        // The context is converted to an Activity, and the chatter URI is parsed as the numeric
        // group id.
        GroupSettingActivity.start(StyleUtils.contextThemeWrapperToActivity(context), Long.parseLong(iConversation.getChatterURI()));
    }
}
