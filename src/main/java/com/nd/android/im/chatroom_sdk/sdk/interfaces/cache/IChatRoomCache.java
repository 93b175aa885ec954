package com.nd.android.im.chatroom_sdk.sdk.interfaces.cache;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoom;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoomMember;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatUser;

/**
 * Reads return whatever is held locally with no server request, so values may be stale or absent.
 */
public interface IChatRoomCache {
    /**
     * 获取聊天室在缓存区里的信息
     * @param roomId
     * @return
     */
    IChatRoom getChatRoomFromCache(String roomId);

    /**
     * 通过ID获取聊天室中的成员在缓存区里的信息
     * @param userId
     * @return
     */
    IChatUser getChatUserFromCache(String userId);

    /**
     * 获取自己的用户信息
     * @return
     */
    IChatUser getMyDetail();

    /**
     * 获取聊天室中的成员在缓存区里的信息
     * @param roomId
     * @param userId
     * @return
     */
    IChatRoomMember getChatMemberFromCache(String roomId, String userId);
}
