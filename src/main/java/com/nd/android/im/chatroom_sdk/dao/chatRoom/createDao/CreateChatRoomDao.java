/*
 * Request object for the chat room collection endpoint, typed to return a ChatRoomItem. Its URI is
 * the current base URL followed by /api/chatrooms, read fresh on each call.
 */
package com.nd.android.im.chatroom_sdk.dao.chatRoom.createDao;

import com.nd.android.im.chatroom_sdk.bean.chatroom.ChatRoomItem;
import com.nd.android.im.chatroom_sdk.dao.ServerUrl;
import com.nd.android.im.chatroom_sdk.dao.simpleDao.SimpleDao;
import com.nd.sdp.imapp.fix.Hack;

public class CreateChatRoomDao extends SimpleDao<ChatRoomItem> {
    public CreateChatRoomDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return ServerUrl.getUrl() + "/api/chatrooms";
    }
}
