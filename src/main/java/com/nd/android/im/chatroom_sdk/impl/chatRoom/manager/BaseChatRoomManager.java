/*
 * Holds one room operator, one user operator and one cache, and returns them through the manager
 * interface. Subclasses must assign all three fields in their constructors, or the getters return
 * null. The type parameter lets a subclass expose a narrower user operator type.
 */
package com.nd.android.im.chatroom_sdk.impl.chatRoom.manager;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.IChatRoomManager;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.api.IChatRoomOperator;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.api.IChatRoomUserOperator;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.cache.IChatRoomCache;

public class BaseChatRoomManager<T extends IChatRoomUserOperator> implements IChatRoomManager {
    /**
     * Package-private so that subclass constructors in this package can assign these fields
     * directly.
     */
    IChatRoomOperator mRoomOperator;
    T mUserOperator;
    IChatRoomCache mCache;


    @Override
    public IChatRoomOperator getChatRoomOperator() {
        return mRoomOperator;
    }

    @Override
    public T getChatRoomUserOperator() {
        return mUserOperator;
    }

    @Override
    public IChatRoomCache getCache() {
        return mCache;
    }
}
