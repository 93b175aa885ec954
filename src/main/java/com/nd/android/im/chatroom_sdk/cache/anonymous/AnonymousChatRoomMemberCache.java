/*
 * Member cache for one anonymous room. Its user store is the one user cache held by the anonymous
 * manager's cache, so members added to any anonymous room also land there.
 */
package com.nd.android.im.chatroom_sdk.cache.anonymous;

import com.nd.android.im.chatroom_sdk.cache.base.BaseChatRoomMemberCache;
import com.nd.android.im.chatroom_sdk.sdk.ChatRoomManagerFactory;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.sdp.imapp.fix.Hack;

public class AnonymousChatRoomMemberCache extends BaseChatRoomMemberCache {


    public AnonymousChatRoomMemberCache(String roomId) {
        super(roomId);
        mUserCache = ((AnonymousCache) ChatRoomManagerFactory.INSTANCE.getChatRoomManager(ChatRoomType.ANONYMOUS)
                .getCache()).getUserCache();
        // never runs, only references the Hack class
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
