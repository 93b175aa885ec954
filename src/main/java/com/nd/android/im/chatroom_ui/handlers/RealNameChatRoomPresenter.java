package com.nd.android.im.chatroom_ui.handlers;

import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.im.contactscache.ContactCacheType;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/**
 * Presenter for real-name chat rooms: members appear under their own names, so there is no
 * profile tip.
 */
public class RealNameChatRoomPresenter extends ChatRoomPresenter {

    public RealNameChatRoomPresenter(ChatRoomView chatRoomView, ChatRoomType chatRoomType, MessageEntity entity) {
        super(chatRoomView, chatRoomType, entity);
    }

    @Override
    public ContactCacheType getContactCacheType() {
        // Member names are looked up in the real-name contact cache.
        return ContactCacheType.CHATROOM_REAL_NAME;
    }
}
