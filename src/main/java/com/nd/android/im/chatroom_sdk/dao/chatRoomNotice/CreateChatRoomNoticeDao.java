/*
 * Builds the address for creating a notice in one room, keyed by the room id fixed at
 * construction, with the response typed as ChatRoomNotice.
 */
package com.nd.android.im.chatroom_sdk.dao.chatRoomNotice;

import com.nd.android.im.chatroom_sdk.dao.ServerUrl;
import com.nd.android.im.chatroom_sdk.dao.simpleDao.SimpleDao;
import com.nd.android.im.chatroom_sdk.sdk.bean.ChatRoomNotice;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 创建群公告
 */
public class CreateChatRoomNoticeDao extends SimpleDao<ChatRoomNotice> {

    private String mRoomId;

    public CreateChatRoomNoticeDao(String roomId){
        mRoomId = roomId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        // The room id fills the single %s slot, so room r1 gives base/groups/r1/notices.
        return String.format(ServerUrl.getUrl() + "/groups/%s/notices", mRoomId);
    }
}
