/*
 * Wires up the anonymous chat room variant. The constructor fills the base manager's three fields
 * with the anonymous room operator, user operator and cache, and the inherited getters then return
 * them.
 */
package com.nd.android.im.chatroom_sdk.impl.chatRoom.manager;

import com.nd.android.im.chatroom_sdk.cache.anonymous.AnonymousCache;
import com.nd.android.im.chatroom_sdk.impl.chatRoom.chatRoom.AnonymousChatRoomOperator;
import com.nd.android.im.chatroom_sdk.impl.chatRoom.user.AnonymousUserOperator;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.api.IAnonymousUserOperator;

public class AnonymousChatRoomManager extends BaseChatRoomManager<IAnonymousUserOperator> {
    public AnonymousChatRoomManager() {
        mRoomOperator = new AnonymousChatRoomOperator();
        mUserOperator = new AnonymousUserOperator();
        mCache = new AnonymousCache();
    }
}
