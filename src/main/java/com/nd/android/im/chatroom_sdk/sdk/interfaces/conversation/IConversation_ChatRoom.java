/*
 * Adds a chat-room session to an IM conversation. loginChatRoom and logoutChatRoom drive the
 * session, isLoginSuccess answers synchronously, and getLoginChatRoomObservable streams
 * ChatRoomLoginStatus changes for subscribers.
 */
package com.nd.android.im.chatroom_sdk.sdk.interfaces.conversation;

import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomLoginStatus;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

import rx.Observable;

public interface IConversation_ChatRoom extends IConversation {
    /**
     * 获取是否登陆成功的信息
     * @return
     */
    Observable<ChatRoomLoginStatus> getLoginChatRoomObservable();

    /**
     * 订阅房间里的成员列表
     */
    void subscribeChatRoomMembers();

    /**
     * 是否成功登陆聊天室
     * @return
     */
    boolean isLoginSuccess();

    /**
     * 登陆聊天室
     */
    void loginChatRoom();

    /**
     * 退出聊天室
     */
    void logoutChatRoom();
}
