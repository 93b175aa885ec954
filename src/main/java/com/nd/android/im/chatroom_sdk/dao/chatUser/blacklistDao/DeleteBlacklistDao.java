/*
 * Describes the blacklist endpoint of one chat room, typed with UserOperatorResult. The only input
 * is the room id stored at construction.
 */
package com.nd.android.im.chatroom_sdk.dao.chatUser.blacklistDao;

import com.nd.android.im.chatroom_sdk.dao.ServerUrl;
import com.nd.android.im.chatroom_sdk.dao.chatUser.UserOperatorResult;
import com.nd.android.im.chatroom_sdk.dao.simpleDao.SimpleDao;
import com.nd.sdp.imapp.fix.Hack;

public class DeleteBlacklistDao extends SimpleDao<UserOperatorResult> {
    private String mRoomId;

    public DeleteBlacklistDao(String id) {
        mRoomId = id;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        // This yields exactly the URI AddBlacklistDao builds, so the address alone does not tell
        // the two apart; for example, "r1" gives base + "/api/chatrooms/r1/blacks".
        return String.format(ServerUrl.getUrl() + "/api/chatrooms/%s/blacks", mRoomId);
    }
}
