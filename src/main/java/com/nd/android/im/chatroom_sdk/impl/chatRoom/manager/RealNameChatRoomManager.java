/*
 * Wires up the real-name chat room variant. The constructor assigns the real-name room operator,
 * user operator and cache to the base manager's fields, and the user operator is exposed only as
 * the general interface.
 */
package com.nd.android.im.chatroom_sdk.impl.chatRoom.manager;

import com.nd.android.im.chatroom_sdk.cache.realName.RealNameCache;
import com.nd.android.im.chatroom_sdk.impl.chatRoom.chatRoom.RealNameChatRoomOperator;
import com.nd.android.im.chatroom_sdk.impl.chatRoom.user.RealNameUserOperator;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.api.IChatRoomUserOperator;

public class RealNameChatRoomManager extends BaseChatRoomManager<IChatRoomUserOperator> {

    public RealNameChatRoomManager() {
        mRoomOperator = new RealNameChatRoomOperator();
        mUserOperator = new RealNameUserOperator();
        mCache = new RealNameCache();
    }
}
