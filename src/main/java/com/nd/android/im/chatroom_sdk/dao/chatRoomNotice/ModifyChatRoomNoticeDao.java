/*
 * Builds the address for changing one notice's content in one room, keyed by the room and notice
 * ids set at construction, with the response typed as ChatRoomNotice.
 */
package com.nd.android.im.chatroom_sdk.dao.chatRoomNotice;

import com.nd.android.im.chatroom_sdk.dao.ServerUrl;
import com.nd.android.im.chatroom_sdk.dao.simpleDao.SimpleDao;
import com.nd.android.im.chatroom_sdk.sdk.bean.ChatRoomNotice;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 根据id修改公告内容
 */
public class ModifyChatRoomNoticeDao extends SimpleDao<ChatRoomNotice>{

    private String mNoticeId;
    private String mRoomId;

    public ModifyChatRoomNoticeDao(String roomId, String noticeId){
        this.mNoticeId = noticeId;
        this.mRoomId = roomId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        // Produces the same path as DeleteRoomNoticeDao, base/groups/<room>/notices/<notice>, with
        // the room id filling the first slot.
        return String.format(ServerUrl.getUrl() + "/groups/%s/notices/%s", mRoomId, mNoticeId);
    }

}
