/*
 * Anonymous variant of the personal info screen. It passes its own class to the shared start
 * helper, builds an AnonymousProfilePresenter for the base activity, and reports
 * MessageEntity.ANONYMOUS as its entity.
 */
package com.nd.android.im.chatroom_ui.view.activity.setting;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.android.im.chatroom_ui.presenter.member.UserBlacklistPresenter;
import com.nd.android.im.chatroom_ui.anonymous.profile.AnonymousProfilePresenter;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/**
 * 个人名片
 */
public class ChatroomPersonalInfoActivity_Anonymous extends ChatroomPersonalInfoActivity_Base {
    public ChatroomPersonalInfoActivity_Anonymous() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void startPersonalInfo(Context context) {
        start(context, ChatroomPersonalInfoActivity_Anonymous.class);
    }

    @Override
    @NonNull
    protected UserBlacklistPresenter createPresenter(UserBlacklistPresenter.UserBlacklistView callback) {
        return new AnonymousProfilePresenter(callback);
    }

    @Override
    @NonNull
    protected MessageEntity getMessageEntity() {
        // PersonalInfoCallbacks passes this value to AvatarManger.removeCache when it clears the
        // cached avatar.
        return MessageEntity.ANONYMOUS;
    }
}
