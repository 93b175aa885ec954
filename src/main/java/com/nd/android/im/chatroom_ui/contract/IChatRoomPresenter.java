package com.nd.android.im.chatroom_ui.contract;

import com.nd.android.im.chatroom_ui.presenter.ChatRoomPresenter;

/**
 * The chat room screen's presenter as its implementations name it.
 */
public interface IChatRoomPresenter extends ChatRoomPresenter {
}
