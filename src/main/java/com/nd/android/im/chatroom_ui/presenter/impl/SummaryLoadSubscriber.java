/*
 * Handles the room-detail result for ChatRoomSummaryPresenter. It stores the room, which `modify`
 * needs, and passes its summary to `onGetSuccess`. Errors are only logged, so `room` stays as it
 * was.
 */
package com.nd.android.im.chatroom_ui.presenter.impl;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoom;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class SummaryLoadSubscriber extends Subscriber {

    final ChatRoomSummaryPresenter presenter;

    SummaryLoadSubscriber(ChatRoomSummaryPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(Object o) {
        applySummary((IChatRoom) o);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    public void applySummary(IChatRoom room) {
        // After this, `modify` can send edits; before it, `modify` does nothing.
        presenter.room = room;
        // Passes only the summary field of the room info.
        presenter.view.onGetSuccess(room.getRoomInfo().getSummary());
    }
}
