/*
 * Member cache manager for real-name rooms, differing from the base manager only in the type of
 * per-room cache it builds.
 */
package com.nd.android.im.chatroom_sdk.cache.realName;

import android.support.annotation.NonNull;

import com.nd.android.im.chatroom_sdk.cache.base.BaseChatRoomMemberCache;
import com.nd.android.im.chatroom_sdk.cache.base.BaseChatRoomMemberCacheManager;
import com.nd.sdp.imapp.fix.Hack;

public class RealNameChatRoomMemberCacheManager extends BaseChatRoomMemberCacheManager {
    public RealNameChatRoomMemberCacheManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Each room id gets a RealNameChatRoomMemberCache, which ties the new cache to the shared
     * real-name user cache.
     */
    @NonNull
    @Override
    protected BaseChatRoomMemberCache createNewCache(String roomId) {
        return new RealNameChatRoomMemberCache(roomId);
    }
}
