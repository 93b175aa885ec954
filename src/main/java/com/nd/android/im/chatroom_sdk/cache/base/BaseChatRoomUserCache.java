/*
 * User store keyed by ChatRoomUser.getKey, so anonymous users sit under their anonymous id;
 * BaseCache and each member cache add users to it.
 */
package com.nd.android.im.chatroom_sdk.cache.base;

import com.nd.android.im.chatroom_sdk.bean.user.ChatRoomUser;
import com.nd.android.im.chatroom_sdk.cache.AbstractCache;
import com.nd.sdp.imapp.fix.Hack;

public class BaseChatRoomUserCache extends AbstractCache<String,ChatRoomUser> {

    public BaseChatRoomUserCache() {
        // never runs, only references the Hack class
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
