/*
 * Switch row that pins or unpins the group's conversation. The switch state is derived from the
 * conversation's top time, and a toggle writes it back through ConversationUtils. Nothing is
 * subscribed, so release is empty.
 */
package com.nd.module_im.group.setting.item2;

import android.app.Activity;
import android.widget.CompoundButton;

import com.nd.module_im.R;
import com.nd.module_im.group.setting.item.SwitchSettingItem;
import com.nd.module_im.im.util.ConversationUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

/**
 * 群设置-会话置顶开关
 */
public class TopConversationItem extends SwitchSettingItem {

    public TopConversationItem(Activity activity) {
        super(activity);
        //引用Hack类，此分支不会执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void bindContent() {
        labelView.setText(R.string.im_chat_recent_conversation_up_chat);
        IConversation conv = _IMManager.instance.getConversation(String.valueOf(groupId), EntityGroupType.GROUP);
        if (conv != null) {
            long time = ConversationUtils.getTopTime(conv);
            // A top time above zero counts as pinned. A value of 0 leaves the switch off, and any
            // value above 0 turns it on.
            boolean hasTop = time > 0L;
            switchView.setCheckedFromCode(hasTop);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        //没有Conversation就不设置
        IConversation conv = _IMManager.instance.getConversation(String.valueOf(groupId), EntityGroupType.GROUP);
        // The lookup is repeated on each toggle, so a conversation that was created after bind is
        // still handled.
        if (conv != null) {
            ConversationUtils.switchTopTime(conv, isChecked);
        }
    }

    @Override
    public void release() { }
}
