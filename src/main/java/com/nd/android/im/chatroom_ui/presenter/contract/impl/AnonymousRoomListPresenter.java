/*
 * Room-list presenter that binds the shared paging logic to anonymous chat rooms.
 */
package com.nd.android.im.chatroom_ui.presenter.contract.impl;

import android.support.annotation.NonNull;

import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.sdp.imapp.fix.Hack;

public class AnonymousRoomListPresenter extends BaseRoomListPresenter {

    public AnonymousRoomListPresenter(@NonNull RoomListView view) {
        super(view);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    @NonNull
    protected ChatRoomType getRoomType() {
        // Chooses which chat room manager fetchRooms queries.
        return ChatRoomType.ANONYMOUS;
    }

}
