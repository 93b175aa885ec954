/*
 * Builds the address for changing one chat room's details, keyed by the room id given at
 * construction, with the response typed as ChatRoomItem.
 */
package com.nd.android.im.chatroom_sdk.dao.chatRoom.modifyDao;

import com.nd.android.im.chatroom_sdk.bean.chatroom.ChatRoomItem;
import com.nd.android.im.chatroom_sdk.dao.ServerUrl;
import com.nd.android.im.chatroom_sdk.dao.simpleDao.SimpleDao;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 修改聊天室信息
 */
public class ModifyChatRoomInfoDao extends SimpleDao<ChatRoomItem> {

    private String mRoomId;

    public ModifyChatRoomInfoDao(String roomId){
        mRoomId = roomId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        // Appends /api/chatrooms/ and the id to the base from ServerUrl.getUrl(), so room r1 gives
        // base/api/chatrooms/r1.
        return ServerUrl.getUrl() + "/api/chatrooms/"+ mRoomId;
    }
}
