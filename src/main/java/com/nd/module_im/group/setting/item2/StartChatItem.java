/*
 * Row that takes the user into the group chat and closes the settings screen.
 */
package com.nd.module_im.group.setting.item2;

import android.app.Activity;
import android.content.ComponentName;
import android.view.View;

import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.group.setting.item.SimpleSettingItem;
import com.nd.module_im.im.activity.ChatActivity;
import com.nd.sdp.imapp.fix.Hack;

public class StartChatItem extends SimpleSettingItem {
    public StartChatItem(Activity activity) {
        super(activity);
        //引用Hack类，此分支不会执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void bindContent() {
        labelView.setText(R.string.im_chat_start_chatting);
    }

    @Override
    public void onClick(View v) {
        EventAspect.triggerEvent("IM_group_set_2", "发起聊天");
        // getCallingActivity is non-null only when this activity was started for a result. If that
        // caller is ChatActivity, finishing is enough to return to it. Otherwise a new group chat
        // is opened first.
        ComponentName callingActivity = activity.getCallingActivity();
        //上个页面不是聊天页面
        if (callingActivity == null ||
                !callingActivity.getClassName().equals(ChatActivity.class.getName())) {
            //启动新的群聊
            ActivityUtil.goChatActivity(context, String.valueOf(groupId),
                    "", "", true);
        }
        // Runs on both paths, so the settings screen is closed after every click.
        activity.finish();
    }

    @Override
    public void release() {
    }
}
