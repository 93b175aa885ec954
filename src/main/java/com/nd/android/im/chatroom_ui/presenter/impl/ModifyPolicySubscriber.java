/*
 * Handles the result of changing a room's join policy for ChatRoomInfoPresenter. A successful
 * result only re-posts the room from cache on ChatRoomEventBus. An error logs the exception, calls
 * `onMembersRefreshed`, shows the modify-failed toast and calls `onRoomEmpty`.
 */
package com.nd.android.im.chatroom_ui.presenter.impl;

import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoom;
import com.nd.android.im.chatroom_ui.R;
import com.nd.android.im.chatroom_ui.event.ChatRoomEventBus;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

/**
 * 更新聊天室策略
 */
class ModifyPolicySubscriber extends Subscriber {

    final ChatRoomInfoPresenter presenter;

    ModifyPolicySubscriber(ChatRoomInfoPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(Object pObject) {
        // The emitted room is cast but not used further.
        applyPolicyResult((IChatRoom) pObject);
    }

    @Override
    public void onCompleted() {
        presenter.view.onMembersRefreshed();
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        presenter.view.onMembersRefreshed();
        presenter.view.showToast(R.string.chatroom_modify_fail);
        // `onRoomEmpty` is called only on the error path, after the failure toast.
        presenter.view.onRoomEmpty();
    }

    public void applyPolicyResult(IChatRoom room) {
        // Uses `presenter.roomId` and the fixed ANONYMOUS type, not the returned room.
        ChatRoomEventBus.INSTANCE.postRoomFromCache(presenter.roomId, ChatRoomType.ANONYMOUS);
    }
}
