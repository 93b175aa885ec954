/*
 * Anonymous variant of the blacklist screen. The base activity does all the loading and display;
 * this subclass only passes its own class to the shared start helper and supplies an
 * AnonymousBlacklistPresenter for the base to use.
 */
package com.nd.android.im.chatroom_ui.view.activity.setting;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.android.im.chatroom_ui.presenter.member.BlacklistPresenter;
import com.nd.android.im.chatroom_ui.anonymous.profile.AnonymousBlacklistPresenter;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 聊天室黑名单
 */
public class ChatroomBlackListActivity_Anonymous extends ChatroomBlackListActivity_Base {
    public ChatroomBlackListActivity_Anonymous() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 启动聊天室黑名单管理Activity
     *
     * @param context    activity context
     * @param chatroomId 聊天室ID
     */
    public static void startBlackList(@NonNull Context context, @NonNull String chatroomId) {
        // An empty id makes start log a warning and open nothing.
        start(context, chatroomId, ChatroomBlackListActivity_Anonymous.class);
    }

    @NonNull
    @Override
    protected BlacklistPresenter createPresenter(String chatroomId, BlacklistPresenter.BlacklistView callback) {
        return new AnonymousBlacklistPresenter(chatroomId, callback);
    }
}
