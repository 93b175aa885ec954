/*
 * Handles the result of deleting a chat room for ChatRoomInfoPresenter. A true result posts the
 * room id on ChatRoomEventBus, and a false result shows a failure toast. Both completion and error
 * end with the view's `onMembersRefreshed`, which balances the `onSubjectsLoaded` call made before
 * the request.
 */
package com.nd.android.im.chatroom_ui.presenter.impl;

import com.nd.android.im.chatroom_ui.R;
import com.nd.android.im.chatroom_ui.event.ChatRoomEventBus;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

/**
 * 删除聊天室
 */
class DeleteRoomSubscriber extends Subscriber {

    final ChatRoomInfoPresenter presenter;

    DeleteRoomSubscriber(ChatRoomInfoPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(Object pObject) {
        // The delete stream emits a Boolean, which is cast here.
        applyDeleteResult((Boolean) pObject);
    }

    @Override
    public void onCompleted() {
        presenter.view.onMembersRefreshed();
    }

    @Override
    public void onError(Throwable e) {
        // Errors get no toast; only the closing view call runs.
        presenter.view.onMembersRefreshed();
    }

    public void applyDeleteResult(Boolean result) {
        if (result) {
            // Other subscribers of the event bus decide what follows a deletion; this view is not
            // updated here.
            ChatRoomEventBus.INSTANCE.postRoomId(presenter.roomId);
        } else {
            presenter.view.showToast(R.string.chatroom_room_delete_failed);
        }
    }
}
