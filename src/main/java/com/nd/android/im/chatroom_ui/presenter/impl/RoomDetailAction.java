/*
 * Success handler for ChatRoomEventBus's room stream in ChatRoomInfoPresenter. A null room hides
 * loading, and any other room is shown.
 */
package com.nd.android.im.chatroom_ui.presenter.impl;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoom;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class RoomDetailAction implements Action1 {

    final ChatRoomInfoPresenter presenter;

    RoomDetailAction(ChatRoomInfoPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object o) {
        // Casts each event to IChatRoom.
        applyDetail((IChatRoom) o);
    }

    public void applyDetail(IChatRoom room) {
        // Rooms are not filtered by id, so every room posted on the bus reaches this view.
        if (room == null) {
            presenter.view.hideLoading();
        } else {
            presenter.view.onRoomLoaded(room);
        }
    }
}
