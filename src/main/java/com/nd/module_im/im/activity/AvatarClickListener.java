/*
 * Handles a tap on the avatar in the friend detail screen. It first reports an analytics event,
 * then passes the click to AvatarManger with the screen's user id, using the screen's message
 * entity when one is set and MessageEntity.PERSON otherwise.
 */
package com.nd.module_im.im.activity;

import android.view.View;

import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/**
 * 头像点击时的响应动作.
 */
class AvatarClickListener implements View.OnClickListener {
    final FriendDetailActivity activity;

    AvatarClickListener(FriendDetailActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        EventAspect.triggerEvent("IM_talk_set_home", "TA\u7684\u4e3b\u9875");

        // A null entity falls back to PERSON, so the click is still handled as a person avatar.
        if (activity.mMessageEntity != null) {
            AvatarManger.instance.clickAvatar(activity.mMessageEntity, activity.mUid, activity);
        } else {
            AvatarManger.instance.clickAvatar(MessageEntity.PERSON, activity.mUid, activity);
        }
    }
}
