/*
 * Builds a paged address for one room's member list from the room id, offset and limit stored at
 * construction.
 */
package com.nd.android.im.chatroom_sdk.dao.chatUser.memberDao;

import com.nd.android.im.chatroom_sdk.dao.ServerUrl;
import com.nd.android.im.chatroom_sdk.dao.chatUser.AbstractGetUserListDao;
import com.nd.sdp.imapp.fix.Hack;

//获取聊天室成员
public class GetMemberListDao extends AbstractGetUserListDao {
    private String mRoomId;
    private int mStart;
    private int mLimit;

    public GetMemberListDao(String id, int start, int limit) {
        mRoomId = id;
        mStart = start;
        mLimit = limit;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        // The path sits under /api/users rather than /api/chatrooms; for example, id "r1", start 0
        // and limit 20 give base + "/api/users/r1/members?$offset=0&$limit=20".
        return String.format(ServerUrl.getUrl() + "/api/users/%s/members?$offset=%d&$limit=%d", mRoomId, mStart, mLimit);
    }
}
