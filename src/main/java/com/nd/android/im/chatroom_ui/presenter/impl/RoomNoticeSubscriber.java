/*
 * Handles the notice-list result for ChatRoomInfoPresenter. Only the content of the first notice
 * reaches the view, through `onCoverChanged`. Errors are only logged.
 */
package com.nd.android.im.chatroom_ui.presenter.impl;

import com.nd.android.im.chatroom_sdk.sdk.bean.ChatRoomNotice;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Subscriber;

class RoomNoticeSubscriber extends Subscriber {

    final ChatRoomInfoPresenter presenter;

    RoomNoticeSubscriber(ChatRoomInfoPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(Object pObject) {
        // Casts the emitted object to a list of notices.
        applyNotice((List<ChatRoomNotice>) pObject);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    public void applyNotice(List<ChatRoomNotice> notices) {
        // Returns without touching the view when the list is null, empty, or starts with null; for
        // example, an empty list leaves whatever the view already shows.
        if (notices == null || notices.isEmpty() || notices.get(0) == null) {
            return;
        }
        presenter.view.onCoverChanged(notices.get(0).getContent());
    }
}
