/*
 * Builds a paged address for a room's admin list. Results come back through
 * AbstractGetUserListDao.get, so a null parse yields an empty GetUserListResult.
 */
package com.nd.android.im.chatroom_sdk.dao.chatUser.adminDao;

import com.nd.android.im.chatroom_sdk.dao.ServerUrl;
import com.nd.android.im.chatroom_sdk.dao.chatUser.AbstractGetUserListDao;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 分页获取群管理员列表
 */
public class GetAdminListDao extends AbstractGetUserListDao {

    private String mRoomId;
    private int mStart;
    private int mLimit;

    public GetAdminListDao(String id, int start, int limit){
        mRoomId = id;
        mStart = start;
        mLimit = limit;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        // Room r1 with start 0 and limit 50 gives
        // base/api/chatrooms/r1/admins?$offset=0&$limit=50.
        return String.format(ServerUrl.getUrl() + "/api/chatrooms/%s/admins?$offset=%d&$limit=%d",
                mRoomId, mStart, mLimit);
    }
}
