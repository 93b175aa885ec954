/*
 * Receives strings from RefreshBus and shows loading on each one, whichever id it carries.
 */
package com.nd.android.im.chatroom_ui.presenter.impl;

import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class RoomRefreshSubscriber extends Subscriber {

    final ChatRoomInfoPresenter presenter;

    RoomRefreshSubscriber(ChatRoomInfoPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(Object o) {
        onRefresh((String) o);
    }

    @Override
    public void onCompleted() {

    }

    /**
     * Empty, so an error from RefreshBus silently ends this subscription.
     */
    @Override
    public void onError(Throwable e) {

    }

    /**
     * The id argument is not compared with the presenter's room id.
     */
    public void onRefresh(String roomId) {
        presenter.view.showLoading();
    }
}
