/*
 * Delivers one page of rooms to the presenter's view, routing it to the refresh or load-more
 * method and errors to the matching error method. Each path first clears the presenter's refresh
 * subscription.
 */
package com.nd.android.im.chatroom_ui.presenter.contract.impl;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoom;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Subscriber;

class RoomListSubscriber extends Subscriber<List<IChatRoom>> {
    final BaseRoomListPresenter presenter;
    final boolean isRefresh;

    RoomListSubscriber(BaseRoomListPresenter presenter, boolean isRefresh) {
        this.presenter = presenter;
        this.isRefresh = isRefresh;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(List<IChatRoom> chatRoomList) {
        deliver(chatRoomList);
    }

    @Override
    public void onCompleted() {
        // Clears the load state once the stream ends.
        presenter.cancelLoad();
    }

    @Override
    public void onError(Throwable e) {
        presenter.cancelLoad();
        if (presenter.view != null) {
            if (isRefresh) {
                presenter.view.showError(e);
            } else {
                presenter.view.showLoadMoreError(e);
            }
        }
    }

    public void deliver(List<IChatRoom> roomList) {
        // The load state is cleared before the view is updated, so isLoading already returns false
        // when the view runs.
        presenter.cancelLoad();
        if (presenter.view != null) {
            if (isRefresh) {
                presenter.view.showRooms(roomList);
            } else {
                presenter.view.showMoreRooms(roomList);
            }
        }
    }

}
