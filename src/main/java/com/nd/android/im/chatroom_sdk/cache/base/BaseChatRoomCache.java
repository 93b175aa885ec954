/*
 * Room store keyed by each AbstractChatRoom's getKey value, with all behavior from AbstractCache;
 * BaseCache answers getChatRoomFromCache from it.
 */
package com.nd.android.im.chatroom_sdk.cache.base;

import com.nd.android.im.chatroom_sdk.bean.chatroom.AbstractChatRoom;
import com.nd.android.im.chatroom_sdk.cache.AbstractCache;
import com.nd.sdp.imapp.fix.Hack;

public class BaseChatRoomCache extends AbstractCache<String, AbstractChatRoom>{

    public BaseChatRoomCache() {
        // never runs, only references the Hack class
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
