package com.nd.android.im.chatroom_sdk.cache.anonymous;

import com.nd.android.im.chatroom_sdk.cache.base.BaseChatRoomCache;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Description:匿名聊天室缓存
 */
public class AnonymousChatRoomCache extends BaseChatRoomCache{

    /**
     * Room cache for anonymous rooms; adds nothing to the base behaviour.
     */
    public AnonymousChatRoomCache() {
        // never runs, only references the Hack class
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
