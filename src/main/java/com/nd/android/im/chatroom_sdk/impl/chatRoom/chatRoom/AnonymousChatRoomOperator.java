/*
 * Fixes this operator's room type to anonymous, so its list, create and cache requests use that
 * type.
 */
package com.nd.android.im.chatroom_sdk.impl.chatRoom.chatRoom;

import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;

/**
 * 匿名类的聊天室对象
 *
 */
public class AnonymousChatRoomOperator extends BaseChatRoomOperator {
    {
        mChatRoomType= ChatRoomType.ANONYMOUS;
    }
}
