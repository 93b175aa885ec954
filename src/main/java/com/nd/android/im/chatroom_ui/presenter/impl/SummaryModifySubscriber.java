/*
 * Handles the result of a summary edit for ChatRoomSummaryPresenter. On success it stores the
 * returned room, shows its summary and a success toast, and re-posts the room on the event bus. On
 * error it reloads the room through `get` and picks one of two toasts.
 */
package com.nd.android.im.chatroom_ui.presenter.impl;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoom;
import com.nd.android.im.chatroom_ui.R;
import com.nd.android.im.chatroom_ui.event.ChatRoomEventBus;
import com.nd.android.im.chatroom_ui.message.DaoErrors;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class SummaryModifySubscriber extends Subscriber {

    final ChatRoomSummaryPresenter presenter;

    SummaryModifySubscriber(ChatRoomSummaryPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(Object o) {
        applyModifiedSummary((IChatRoom) o);
    }

    @Override
    public void onCompleted() {

    }

    /**
     * Reloading first replaces the locally edited `room` with the server's copy once that load
     * succeeds. `get` uses its own subscription field, so the pending edit does not block it.
     */
    @Override
    public void onError(Throwable e) {
        presenter.get();
        // The DaoErrors code-1000 check selects the no-permission message; any other error shows
        // the generic failure text.
        if (DaoErrors.isDaoErrorCode1000(e)) {
            presenter.view.toast(presenter.context.getResources().getString(R.string.chatroom_edit_chat_room_no_permission));
        } else {
            presenter.view.toast(presenter.context.getResources().getString(R.string.chatroom_room_create_invite_failed));
        }
    }

    public void applyModifiedSummary(IChatRoom room) {
        // The returned room replaces the edited copy, so the next edit starts from the server's
        // version.
        presenter.room = room;
        presenter.view.onModifySuccess(room.getRoomInfo().getSummary());
        presenter.view.toast(presenter.context.getResources().getString(R.string.chatroom_room_notice_publish_success));
        // The room's own id and type are posted, so listeners load it from cache.
        ChatRoomEventBus.INSTANCE.postRoomFromCache(room.getRoomId(),
                room.getType());
    }
}
