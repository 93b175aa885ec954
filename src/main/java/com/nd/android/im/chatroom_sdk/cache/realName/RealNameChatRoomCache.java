/*
 * Real-name room cache that adds no behaviour to the base room cache and only runs the base
 * class's default construction.
 */
package com.nd.android.im.chatroom_sdk.cache.realName;

import com.nd.android.im.chatroom_sdk.cache.base.BaseChatRoomCache;
import com.nd.sdp.imapp.fix.Hack;

public class RealNameChatRoomCache extends BaseChatRoomCache {
    public RealNameChatRoomCache() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
