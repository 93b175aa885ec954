/*
 * Points the blacklist loading and removal logic of BaseBlacklistPresenter at anonymous chat rooms
 * by supplying the room type used to pick the SDK manager.
 */
package com.nd.android.im.chatroom_ui.anonymous.profile;

import android.support.annotation.NonNull;

import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Blacklist Presenter
 */
public class AnonymousBlacklistPresenter extends BaseBlacklistPresenter {

    public AnonymousBlacklistPresenter(@NonNull String roomId, @NonNull BlacklistView view) {
        super(roomId, view);
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The base class reads this on every request to choose the chat room manager that supplies the
     * user operator.
     */
    @Override
    @NonNull
    protected ChatRoomType getRoomType() {
        return ChatRoomType.ANONYMOUS;
    }
}
