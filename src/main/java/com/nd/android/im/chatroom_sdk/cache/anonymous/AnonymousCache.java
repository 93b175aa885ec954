/*
 * Builds the cache set for anonymous chat rooms by filling the three inherited stores with their
 * anonymous variants, which BaseCache then uses for every lookup and clear.
 */
package com.nd.android.im.chatroom_sdk.cache.anonymous;

import com.nd.android.im.chatroom_sdk.cache.base.BaseCache;
import com.nd.sdp.imapp.fix.Hack;

public class AnonymousCache extends BaseCache {

    public AnonymousCache() {
        mRoomCache = new AnonymousChatRoomCache();
        mUserCache = new AnonymousChatRoomUserCache();
        mMemberCacheManager = new AnonymousChatRoomMemberCacheManager();
        // never runs, only references the Hack class
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
