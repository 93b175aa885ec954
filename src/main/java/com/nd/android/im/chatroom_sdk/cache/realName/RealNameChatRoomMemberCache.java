/*
 * Per-room member cache for real-name chat rooms that drops its own user cache in favour of the
 * user cache held by the real-name manager's cache, so every room reads and writes one shared user
 * cache.
 */
package com.nd.android.im.chatroom_sdk.cache.realName;

import com.nd.android.im.chatroom_sdk.cache.base.BaseChatRoomMemberCache;
import com.nd.android.im.chatroom_sdk.sdk.ChatRoomManagerFactory;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.sdp.imapp.fix.Hack;

public class RealNameChatRoomMemberCache extends BaseChatRoomMemberCache {
    public RealNameChatRoomMemberCache(String roomId) {
        super(roomId);

        // Runs after super(roomId), so any user cache the base constructor set is replaced; the
        // cast throws ClassCastException if the REAL_NAME manager's cache is not a RealNameCache.
        RealNameCache cache = (RealNameCache) ChatRoomManagerFactory.INSTANCE.getChatRoomManager(ChatRoomType.REAL_NAME).getCache();
        this.mUserCache = cache.getUserCache();     //共用用户缓存
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
