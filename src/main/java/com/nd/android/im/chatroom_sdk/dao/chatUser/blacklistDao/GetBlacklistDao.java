/*
 * Builds a paged address for one room's blacklist on top of the user-list base class. The
 * constructor stores the room id, offset and limit, and getResourceUri places them in the path and
 * query.
 */
package com.nd.android.im.chatroom_sdk.dao.chatUser.blacklistDao;

import com.nd.android.im.chatroom_sdk.dao.ServerUrl;
import com.nd.android.im.chatroom_sdk.dao.chatUser.AbstractGetUserListDao;
import com.nd.sdp.imapp.fix.Hack;

public class GetBlacklistDao extends AbstractGetUserListDao {
    private String mRoomId;
    private int mStart;
    private int mLimit;

    public GetBlacklistDao(String id, int start, int limit) {
        mRoomId = id;
        mStart = start;
        mLimit = limit;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        // For example, id "r1", start 20 and limit 10 give base +
        // "/api/chatrooms/r1/blacks?$offset=20&$limit=10"; %d prints negative numbers as given.
        return String.format(ServerUrl.getUrl() + "/api/chatrooms/%s/blacks?$offset=%d&$limit=%d", mRoomId, mStart, mLimit);
    }
}
