/*
 * Builds the real-name flavour of the base cache by filling its three inherited slots with the
 * real-name room cache, user cache and member cache manager.
 */
package com.nd.android.im.chatroom_sdk.cache.realName;

import com.nd.android.im.chatroom_sdk.cache.base.BaseCache;
import com.nd.sdp.imapp.fix.Hack;

public class RealNameCache extends BaseCache {
    public RealNameCache() {
        this.mRoomCache = new RealNameChatRoomCache();
        this.mUserCache = new RealNameChatRoomUserCache();
        this.mMemberCacheManager = new RealNameChatRoomMemberCacheManager();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
