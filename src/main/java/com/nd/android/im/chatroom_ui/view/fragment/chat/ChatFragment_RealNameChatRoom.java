/*
 * Real-name chat room screen: the constructor fixes room type REAL_NAME and entity PERSON, and
 * initPresenter builds a RealNameChatRoomPresenter from them that serves as both room and chat
 * presenter. Everything else comes from ChatFragment_ChatRoom.
 */
package com.nd.android.im.chatroom_ui.view.fragment.chat;

import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_ui.handlers.RealNameChatRoomPresenter;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

public class ChatFragment_RealNameChatRoom extends ChatFragment_ChatRoom {

    public ChatFragment_RealNameChatRoom() {
        mChatRoomType = ChatRoomType.REAL_NAME;
        mEntity = MessageEntity.PERSON;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void initPresenter() {
        mRoomPresenter = new RealNameChatRoomPresenter(this, mChatRoomType, mEntity);
        mChatPresenter = mRoomPresenter;
    }
}
