/*
 * Builds a paged address for a room's notice list, with the response read into
 * GetNoticeListResult. The room, offset and page size are all fixed at construction.
 */
package com.nd.android.im.chatroom_sdk.dao.chatRoomNotice;

import com.nd.android.im.chatroom_sdk.dao.ServerUrl;
import com.nd.android.im.chatroom_sdk.dao.simpleDao.SimpleDao;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 分页获取群公告列表
 */
public class GetChatRoomNoticeListDao extends SimpleDao<GetNoticeListResult> {

    private String mRoomId;
    private int mLimit;
    private int mStart;

    public GetChatRoomNoticeListDao(String roomId, int start, int limit){
        mRoomId = roomId;
        this.mLimit = limit;
        this.mStart = start;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        // Start 20 and limit 10 give base/groups/r1/notices?$offset=20&$limit=10; the $ signs are
        // literal query text.
        return String.format(ServerUrl.getUrl() + "/groups/%s/notices?$offset=%d&$limit=%d",
                mRoomId, mStart, mLimit);
    }

}
