/*
 * Setting row that opens the image list of the group's conversation. A click looks the
 * conversation up by the group id as a GROUP entity and starts ChatImageListActivity with its
 * conversation id. No subscriptions are held, so release does nothing.
 */
package com.nd.module_im.group.setting.item2;

import android.app.Activity;
import android.view.View;

import com.nd.module_im.R;
import com.nd.module_im.group.setting.item.SimpleSettingItem;
import com.nd.module_im.im.activity.ChatImageListActivity;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

public class ImageListItem extends SimpleSettingItem {
    public ImageListItem(Activity activity) {
        super(activity);
        //引用Hack类，此分支不会执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void bindContent() {
        labelView.setText(R.string.im_chat_image_list_title);
    }

    @Override
    public void onClick(View v) {
        IConversation conv = _IMManager.instance.getConversation(String.valueOf(groupId), EntityGroupType.GROUP);
        // When no conversation exists yet, the click does nothing and shows no message.
        if (conv != null) {
            ChatImageListActivity.start(context, conv.getConversationId(), 0);
        }
    }

    @Override
    public void release() {
    }
}
