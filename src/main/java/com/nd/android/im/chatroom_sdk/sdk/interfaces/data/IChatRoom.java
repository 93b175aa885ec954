/*
 * Read-only view of one chat room: its room and conversation ids, type, status, online count,
 * owner, the current user's role and the ChatRoomInfo bean. Only getters are declared here.
 * Changes go through IChatRoomOperator.modifyChatRoom, which takes an IChatRoom carrying the id
 * and the fields to update.
 */
package com.nd.android.im.chatroom_sdk.sdk.interfaces.data;

import com.nd.android.im.chatroom_sdk.sdk.bean.ChatRoomInfo;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomMemberRole;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomStatus;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;

public interface IChatRoom {
    /**
     * 聊天室id
     * @return
     */
    String getRoomId();

    /**
     * 获取对应会话的唯一标识
     * 注意和聊天室ID的区别
     *
     * @return
     */
    String getConversationId();

    /**
     * 获取聊天室类型
     * @return
     */
    ChatRoomType getType();

    /**
     * 获取聊天室状态
     * @return
     */
    ChatRoomStatus getStatus();

    /**
     * 获取当前在线人数
     * @return
     */
    int getOnlineCount();

    /**
     * 获取聊天室创建者
     * @return
     */
    IChatRoomMember getOwner();

    /**
     * 获取我在当前聊天室中的身份
     * @return
     */
    ChatRoomMemberRole getRole();

    /**
     * 获取聊天室信息
     * @return
     */
    ChatRoomInfo getRoomInfo();
}
