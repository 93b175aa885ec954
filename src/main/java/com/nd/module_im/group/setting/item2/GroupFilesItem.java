/*
 * Group settings row that opens the group's shared file list. On click it records an analytics
 * event and finds the group conversation by the group id in text form. It then starts the file
 * list with both the numeric group id and the conversation id; if no conversation exists, the
 * click only records the event.
 */
package com.nd.module_im.group.setting.item2;

import android.app.Activity;
import android.view.View;

import com.nd.module_im.R;
import com.nd.module_im.chatfilelist.activity.ChatFileListActivity_Group;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.group.setting.item.SimpleSettingItem;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

/**
 * 群信息-共享
 */
public class GroupFilesItem extends SimpleSettingItem {
    public GroupFilesItem(Activity activity) {
        super(activity);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void bindContent() {
        labelView.setText(R.string.im_chat_group_share);
    }

    @Override
    public void onClick(View v) {
        EventAspect.triggerEvent("IM_group_set_1", "群共享");

        // The lookup takes the id as a string together with the group entity type, so the numeric
        // id is converted first.
        IConversation conversation = _IMManager.instance.getConversation(String.valueOf(groupId)
                , EntityGroupType.GROUP);

        if (null != conversation) {
            String conversationID = conversation.getConversationId();
            ChatFileListActivity_Group.start(context, groupId, conversationID);
        }
    }

    @Override
    public void release() {
        // do nothing
    }
}
