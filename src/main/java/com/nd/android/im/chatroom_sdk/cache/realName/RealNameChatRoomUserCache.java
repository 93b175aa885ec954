/*
 * Real-name user cache; it only calls the base user cache constructor and adds no behaviour of its
 * own.
 */
package com.nd.android.im.chatroom_sdk.cache.realName;

import com.nd.android.im.chatroom_sdk.cache.base.BaseChatRoomUserCache;
import com.nd.sdp.imapp.fix.Hack;

public class RealNameChatRoomUserCache extends BaseChatRoomUserCache {
    public RealNameChatRoomUserCache() {
        super();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
