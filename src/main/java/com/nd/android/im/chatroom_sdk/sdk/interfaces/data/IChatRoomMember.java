/*
 * A chat user plus the role that user holds within a room.
 */
package com.nd.android.im.chatroom_sdk.sdk.interfaces.data;

import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomMemberRole;

public interface IChatRoomMember extends IChatUser {
    ChatRoomMemberRole getRole();
}
