/*
 * Receives pairs from ChatRoomEventBus's `observeSecondPair` stream, and shows loading when the
 * first element equals the presenter's room id. The second element is not used.
 */
package com.nd.android.im.chatroom_ui.presenter.impl;

import android.support.v4.util.Pair;

import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class RoomPairRefreshSubscriber extends Subscriber {

    final ChatRoomInfoPresenter presenter;

    RoomPairRefreshSubscriber(ChatRoomInfoPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(Object o) {
        onPairRefresh((Pair<String, String>) o);
    }

    @Override
    public void onCompleted() {

    }

    /**
     * Empty, so errors silently end the subscription.
     */
    @Override
    public void onError(Throwable e) {

    }

    public void onPairRefresh(Pair<String, String> pair) {
        // Events for other rooms are ignored.
        if (pair.first.equals(presenter.roomId)) {
            presenter.view.showLoading();
        }
    }
}
