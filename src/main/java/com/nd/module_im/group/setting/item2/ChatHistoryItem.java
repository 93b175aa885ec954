/*
 * Group settings row that opens the chat history of the group's conversation. A click records an
 * analytics event and looks up the group conversation by the group id as text. It then starts the
 * history screen with that conversation's id, and nothing opens when no conversation is found.
 */
package com.nd.module_im.group.setting.item2;

import android.app.Activity;
import android.view.View;

import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.group.setting.item.SimpleSettingItem;
import com.nd.module_im.im.activity.ChatHistoryMsgActivity;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

/**
 * 群信息-聊天记录
 */
public class ChatHistoryItem extends SimpleSettingItem {
    public ChatHistoryItem(Activity activity) {
        super(activity);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void bindContent() {
        labelView.setText(R.string.im_chat_view_history_msg);
    }

    @Override
    public void onClick(View v) {
        // The event is sent before the lookup, so it is recorded even when no screen opens.
        EventAspect.triggerEvent("IM_group_set_2", "聊天记录");

        IConversation conversation = _IMManager.instance.getConversation(String.valueOf(groupId)
                , EntityGroupType.GROUP);

        if (null != conversation) {
            String conversationID = conversation.getConversationId();
            ChatHistoryMsgActivity.start(activity, conversationID);
        }
    }

    @Override
    public void release() {
        // do nothing
    }
}
