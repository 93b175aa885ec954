package com.nd.android.im.chatroom_ui.handlers;

import android.widget.TextView;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoom;

import rx.functions.Action1;

/**
 * A room changed (name edited in the settings, or reloaded): the open chat of that room shows
 * the new name as its title.
 */
final class OverlayDrawFinishListener implements Action1<IChatRoom> {

    final ChatRoomPresenter presenter;

    OverlayDrawFinishListener(ChatRoomPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(IChatRoom room) {
        // Only changes with room info for the room of this chat count; before the chat has a
        // contact id every event is ignored.
        if (room == null || room.getRoomInfo() == null || presenter.mContactId == null
                || !presenter.mContactId.equals(room.getRoomId())) {
            return;
        }
        TextView title = presenter.view.getTvTitle();
        // The title view may be missing, e.g. when the screen has no toolbar title.
        if (title != null) {
            title.setText(room.getRoomInfo().getName());
        }
    }
}
