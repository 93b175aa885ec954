/*
 * Handles the result of changing a chat room's cover for ChatRoomInfoPresenter. The cover value is
 * captured at construction so it can be shown once the server returns true. Completion and error
 * both call `onMembersRefreshed`. Error and a false result both show the modify-failed toast.
 */
package com.nd.android.im.chatroom_ui.presenter.impl;

import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_ui.R;
import com.nd.android.im.chatroom_ui.event.ChatRoomEventBus;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

import rx.Subscriber;

/**
 * 更新封面
 */
class ModifyCoverSubscriber extends Subscriber {

    final ChatRoomInfoPresenter presenter;
    /**
     * The value sent to the server, kept so the view can show it without a reload.
     */
    final String cover;

    ModifyCoverSubscriber(ChatRoomInfoPresenter presenter, String cover) {
        this.presenter = presenter;
        this.cover = cover;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(Object pObject) {
        applyCoverResult((Boolean) pObject);
    }

    @Override
    public void onCompleted() {
        presenter.view.onMembersRefreshed();
    }

    @Override
    public void onError(Throwable e) {
        // Calls the same closing view method as `onCompleted`, then logs the error and shows the
        // failure toast.
        presenter.view.onMembersRefreshed();
        e.printStackTrace();
        presenter.view.showToast(R.string.chatroom_modify_fail);
    }

    public void applyCoverResult(Boolean result) {
        // On success, the cached avatar of this room is dropped first. Then the view gets the new
        // cover, and finally the room is re-posted from cache on the event bus for other
        // listeners.
        if (result) {
            presenter.view.showToast(R.string.chatroom_modify_success);
            AvatarManger.instance.removeCache(EntityGroupType.CHATROOM, presenter.roomId);
            presenter.view.onSubjectChanged(cover);
            ChatRoomEventBus.INSTANCE.postRoomFromCache(presenter.roomId, ChatRoomType.ANONYMOUS);
        } else {
            presenter.view.showToast(R.string.chatroom_modify_fail);
        }
    }
}
