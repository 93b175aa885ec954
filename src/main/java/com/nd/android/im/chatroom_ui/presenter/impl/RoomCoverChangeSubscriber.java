/*
 * Receives pairs from ChatRoomEventBus's `observePair` stream. When the first element equals the
 * presenter's room id, the second is passed to the view's `onCoverChanged`.
 */
package com.nd.android.im.chatroom_ui.presenter.impl;

import android.support.v4.util.Pair;

import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class RoomCoverChangeSubscriber extends Subscriber {

    final ChatRoomInfoPresenter presenter;

    RoomCoverChangeSubscriber(ChatRoomInfoPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(Object o) {
        onCoverChanged((Pair<String, String>) o);
    }

    @Override
    public void onCompleted() {

    }

    /**
     * Left empty, so a bus error ends this subscription without any message.
     */
    @Override
    public void onError(Throwable e) {

    }

    public void onCoverChanged(Pair<String, String> pair) {
        // Pairs for other rooms are ignored.
        if (pair.first.equals(presenter.roomId)) {
            presenter.view.onCoverChanged(pair.second);
        }
    }
}
