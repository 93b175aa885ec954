/*
 * Reports the outcome of publishing a room notice to the notice screen: on success it toasts and
 * hands the published text to the view, and on failure it toasts a message chosen by the kind of
 * error.
 */
package com.nd.android.im.chatroom_ui.presenter.impl;

import com.nd.android.im.chatroom_sdk.sdk.bean.ChatRoomNotice;
import com.nd.android.im.chatroom_ui.R;
import com.nd.android.im.chatroom_ui.message.DaoErrors;

import rx.Subscriber;

/**
 * The result of publishing a room notice: the screen shows the published text, or why it failed.
 */
class NoticePublishSubscriber extends Subscriber<ChatRoomNotice> {

    /**
     * Gives access to the presenter's view and context; the subscriber uses nothing else.
     */
    final ChatRoomNoticePresenter presenter;

    NoticePublishSubscriber(ChatRoomNoticePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(ChatRoomNotice notice) {
        presenter.view.toast(presenter.context.getString(R.string.chatroom_room_notice_publish_success));
        // A null notice is passed on as an empty string, so the view never receives null.
        presenter.view.onModifySuccess(notice == null ? "" : notice.getContent());
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        // A DAO error with code 1000 is shown as missing permission; any other error is shown as a
        // general modify failure.
        presenter.view.toast(presenter.context.getString(DaoErrors.isDaoErrorCode1000(e)
                ? R.string.chatroom_edit_chat_room_no_permission : R.string.chatroom_modify_fail));
    }
}
