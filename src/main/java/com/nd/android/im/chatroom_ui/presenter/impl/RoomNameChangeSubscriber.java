/*
 * Receives room ids from ChatRoomEventBus's `observeRoomId` stream. When an id equals the
 * presenter's room id, loading is hidden.
 */
package com.nd.android.im.chatroom_ui.presenter.impl;

import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class RoomNameChangeSubscriber extends Subscriber {

    final ChatRoomInfoPresenter presenter;

    RoomNameChangeSubscriber(ChatRoomInfoPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(Object o) {
        onRoomNameChanged((String) o);
    }

    @Override
    public void onCompleted() {

    }

    /**
     * Left empty, so an error on the bus ends this subscription without notice.
     */
    @Override
    public void onError(Throwable e) {

    }

    public void onRoomNameChanged(String roomId) {
        // Events for other rooms are ignored.
        if (roomId.equals(presenter.roomId)) {
            presenter.view.hideLoading();
        }
    }
}
