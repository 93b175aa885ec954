/*
 * Declares login, member subscription and logout operations, each taking a room id.
 */
package com.nd.android.im.chatroom_sdk.interfaces;

public interface ITransportOperation {
    public void loginChatRoom(String roomId);
    public void subscribeChatRoomMembers(String roomId);
    public void logoutChatRoom(String roomId);
}
