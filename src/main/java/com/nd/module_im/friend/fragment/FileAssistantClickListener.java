/*
 * Opens the file-assistant chat when the file-assistant header row in the friend list is tapped.
 * The listener keeps the owning fragment and reads its activity only at click time, so a tap does
 * nothing once that activity is gone or finishing.
 */
package com.nd.module_im.friend.fragment;

import android.app.Activity;
import android.view.View;

import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.im.fragment.ChatFragment_FileAssistant;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 文件小助手点击事件
 */
class FileAssistantClickListener implements View.OnClickListener {
    final FriendsNewFragment fragment;

    FileAssistantClickListener(FriendsNewFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View view) {
        Activity activity = fragment.getActivity();
        if (null != activity && !activity.isFinishing()) {
            // The id literal is the same one that addFileAideHeader uses for the avatar, and
            // ChatFragment_FileAssistant is given as the chat page class.
            activity.startActivity(ActivityUtil.getChatIntent(activity, "281474976720003",
                    null, null, ChatFragment_FileAssistant.class));
        }
    }
}
