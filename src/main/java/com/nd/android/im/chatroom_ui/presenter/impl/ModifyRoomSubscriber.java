/*
 * Handles the result of the whole-room update sent by `modifyName`. On success it replaces the
 * presenter's room with the returned one, shows it, and re-posts it on the event bus. On error it
 * logs the exception and shows the modify-failed toast.
 */
package com.nd.android.im.chatroom_ui.presenter.impl;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoom;
import com.nd.android.im.chatroom_ui.R;
import com.nd.android.im.chatroom_ui.event.ChatRoomEventBus;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

/**
 * 修改聊天室内容
 */
class ModifyRoomSubscriber extends Subscriber {

    final ChatRoomInfoPresenter presenter;

    ModifyRoomSubscriber(ChatRoomInfoPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(Object pObject) {
        applyModifiedRoom((IChatRoom) pObject);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        presenter.view.showToast(R.string.chatroom_modify_fail);
    }

    public void applyModifiedRoom(IChatRoom room) {
        // Replacing the stored room means later edits start from the server's version, not from
        // the locally edited copy.
        presenter.room = room;
        presenter.view.onRoomLoaded(room);
        // The id and type come from the returned room, not from the presenter fields.
        ChatRoomEventBus.INSTANCE.postRoomFromCache(room.getRoomId(),
                room.getType());
    }
}
