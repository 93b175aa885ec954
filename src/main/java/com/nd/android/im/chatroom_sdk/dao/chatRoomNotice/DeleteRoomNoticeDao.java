/*
 * Builds the address for deleting one notice in one room from both ids given at construction; the
 * Void type parameter means no response body is read.
 */
package com.nd.android.im.chatroom_sdk.dao.chatRoomNotice;

import com.nd.android.im.chatroom_sdk.dao.ServerUrl;
import com.nd.android.im.chatroom_sdk.dao.simpleDao.SimpleDao;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 根据id删除群公告
 */
public class DeleteRoomNoticeDao extends SimpleDao<Void> {

    private String mNoticeId;
    private String mRoomId;

    public DeleteRoomNoticeDao(String roomId, String noticeId){
        this.mNoticeId = noticeId;
        this.mRoomId = roomId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        // The room id fills the first slot and the notice id the second, so room r1 and notice n9
        // give base/groups/r1/notices/n9.
        return String.format(ServerUrl.getUrl() + "/groups/%s/notices/%s", mRoomId, mNoticeId);
    }
}
