/*
 * Request object for one room's details, typed to return a ChatRoomItem. The id stored at
 * construction is appended to /api/chatrooms/ under the current base URL.
 */
package com.nd.android.im.chatroom_sdk.dao.chatRoom.getChatRoomDetail;

import com.nd.android.im.chatroom_sdk.bean.chatroom.ChatRoomItem;
import com.nd.android.im.chatroom_sdk.dao.ServerUrl;
import com.nd.android.im.chatroom_sdk.dao.simpleDao.SimpleDao;
import com.nd.sdp.imapp.fix.Hack;

public class GetChatRoomDetailDao extends SimpleDao<ChatRoomItem> {
    private String mRoomId;

    public GetChatRoomDetailDao(String roomId) {
        mRoomId = roomId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        // Same URI shape as the room delete request; only the result type differs.
        return ServerUrl.getUrl() + "/api/chatrooms/" + mRoomId;
    }
}
