/*
 * Handles the online-member result for ChatRoomInfoPresenter. The list is passed unchanged to
 * `onMembersLoaded`, and both completion and error call `onRoomError`.
 */
package com.nd.android.im.chatroom_ui.presenter.impl;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoomMember;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Subscriber;

class RoomMembersSubscriber extends Subscriber {

    final ChatRoomInfoPresenter presenter;

    RoomMembersSubscriber(ChatRoomInfoPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(Object pObject) {
        applyMembers((List<IChatRoomMember>) pObject);
    }

    @Override
    public void onCompleted() {
        // Called on every completion, not only on failure.
        presenter.view.onRoomError();
    }

    @Override
    public void onError(Throwable e) {
        presenter.view.onRoomError();
        e.printStackTrace();
    }

    public void applyMembers(List<IChatRoomMember> members) {
        // The list is not filtered or copied.
        presenter.view.onMembersLoaded(members);
    }

}
