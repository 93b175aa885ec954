/*
 * Handles the room-detail result for ChatRoomInfoPresenter. It stores the room, shows it, reports
 * the user's role along with whether the join policy is ACCEPTABLE, and picks the navigator used
 * by `openIntro` and `openNotice`. Completion and error both call `onDismiss`.
 */
package com.nd.android.im.chatroom_ui.presenter.impl;

import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomPolicy;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoom;
import com.nd.android.im.chatroom_ui.room.create.role.RoomNavigatorFactory;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class RoomLoadSubscriber extends Subscriber {

    final ChatRoomInfoPresenter presenter;

    RoomLoadSubscriber(ChatRoomInfoPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(Object pObject) {
        applyRoom((IChatRoom) pObject);
    }

    @Override
    public void onCompleted() {
        presenter.view.onDismiss();
    }

    @Override
    public void onError(Throwable e) {
        // The error is not shown to the user, only logged after dismissing.
        presenter.view.onDismiss();
        e.printStackTrace();
    }

    public void applyRoom(IChatRoom room) {
        // Stored before anything else so that modify calls on the presenter work from now on.
        presenter.room = room;
        presenter.view.onRoomLoaded(room);
        // The flag is true only when the join policy's value equals that of ACCEPTABLE; any other
        // policy gives false.
        presenter.view.onRoleChanged(room.getRole(), room.getRoomInfo().getJoinPolicy().getValue() == ChatRoomPolicy.ACCEPTABLE.getValue());
        // Until this line, `roomActionHelper` is null and the open actions do nothing.
        presenter.roomActionHelper = RoomNavigatorFactory.forRole(room.getRole());
    }

}
