package com.nd.android.im.chatroom_ui.handlers;

import com.nd.android.im.chatroom_ui.R;

import rx.functions.Action1;

/**
 * A room was dismissed (event bus, room id): when it is the room of this chat, the chat says so
 * and closes.
 */
final class OverlayHandler implements Action1<String> {

    final ChatRoomPresenter presenter;

    OverlayHandler(ChatRoomPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(String roomId) {
        // Dismissals of other rooms, and null ids, are ignored.
        if (roomId == null || !roomId.equals(presenter.mContactId)) {
            return;
        }
        // A screen already closing is left alone, so the toast and finish are not repeated.
        if (presenter.view.getHostActivity() == null || presenter.view.getHostActivity().isFinishing()) {
            return;
        }
        presenter.view.toast(R.string.chatroom_room_kicked_destory);
        presenter.view.finishActivity();
    }
}
