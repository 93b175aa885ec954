/*
 * Anonymous-room user store with no behavior beyond AbstractCache; AnonymousCache creates it and
 * the anonymous member caches share it.
 */
package com.nd.android.im.chatroom_sdk.cache.anonymous;

import com.nd.android.im.chatroom_sdk.cache.base.BaseChatRoomUserCache;
import com.nd.sdp.imapp.fix.Hack;

public class AnonymousChatRoomUserCache extends BaseChatRoomUserCache {

    public AnonymousChatRoomUserCache() {
        // never runs, only references the Hack class
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
