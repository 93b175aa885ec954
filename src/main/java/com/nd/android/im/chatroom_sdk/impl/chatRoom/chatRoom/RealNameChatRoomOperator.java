/*
 * Fixes this operator's room type to real-name, so its list, create and cache requests use that
 * type.
 */
package com.nd.android.im.chatroom_sdk.impl.chatRoom.chatRoom;

import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;

/**
 * 实名类的聊天室对象
 *
 */
public class RealNameChatRoomOperator extends BaseChatRoomOperator {
    {
        mChatRoomType= ChatRoomType.REAL_NAME;
    }
}
