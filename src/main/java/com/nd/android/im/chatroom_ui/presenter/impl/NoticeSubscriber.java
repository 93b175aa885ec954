/*
 * Shows a chat room notice by passing the content of the first received notice to the presenter's
 * view.
 */
package com.nd.android.im.chatroom_ui.presenter.impl;

import com.nd.android.im.chatroom_sdk.sdk.bean.ChatRoomNotice;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Subscriber;

/**
 * Notice Subscriber
 */
class NoticeSubscriber extends Subscriber<List<ChatRoomNotice>> {

    final ChatRoomNoticePresenter presenter;

    NoticeSubscriber(ChatRoomNoticePresenter presenter) {
        this.presenter = presenter;
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(List<ChatRoomNotice> chatRoomNotices) {
        handleNotice(chatRoomNotices);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        // Errors are only printed, and the view receives nothing.
        e.printStackTrace();
    }

    /**
     * Falls back to an empty string when the list is null, empty, or starts with null. This way
     * each emission yields exactly one onGetSuccess call with a String. For example, [null, n]
     * still gives an empty string.
     */
    public void handleNotice(List<ChatRoomNotice> notices) {
        if (notices != null && !notices.isEmpty() && notices.get(0) != null) {
            presenter.view.onGetSuccess(notices.get(0).getContent());
        } else {
            presenter.view.onGetSuccess("");
        }
    }
}
