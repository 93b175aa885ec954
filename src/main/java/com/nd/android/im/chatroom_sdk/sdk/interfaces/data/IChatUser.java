package com.nd.android.im.chatroom_sdk.sdk.interfaces.data;

import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomUserGender;

/**
 * 聊天室用户实体
 */
public interface IChatUser {
    /**
     * 用户唯一ID(账号)
     * @return
     */
    String getId();

    /**
     * 真实名称
     * @return
     */
    String getName();

    /**
     * 性别
     * @return
     */
    ChatRoomUserGender getGender();

    /**
     * 用户头像
     * @return
     */
    String getAvatar();

}
