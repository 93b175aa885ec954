package com.nd.android.im.chatroom_ui.handlers;

import android.util.Log;

import rx.functions.Action1;

/**
 * An error on the room event stream only ends the title updates of this chat.
 */
final class RoomEventErrorAction implements Action1<Throwable> {

    final ChatRoomPresenter presenter;

    RoomEventErrorAction(ChatRoomPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Throwable throwable) {
        // Only logged: after onError the stream delivers nothing more, so titles stop updating
        // while the chat stays open.
        Log.w("ChatRoomPresenter", "room events of " + presenter.mContactId + " failed", throwable);
    }
}
