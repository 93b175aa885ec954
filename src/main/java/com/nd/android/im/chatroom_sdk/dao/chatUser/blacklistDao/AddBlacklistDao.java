/*
 * Describes the blacklist endpoint of one chat room, typed with UserOperatorResult. The
 * constructor stores the room id, and getResourceUri formats that id into the server base URL.
 */
package com.nd.android.im.chatroom_sdk.dao.chatUser.blacklistDao;

import com.nd.android.im.chatroom_sdk.dao.ServerUrl;
import com.nd.android.im.chatroom_sdk.dao.chatUser.UserOperatorResult;
import com.nd.android.im.chatroom_sdk.dao.simpleDao.SimpleDao;
import com.nd.sdp.imapp.fix.Hack;

public class AddBlacklistDao extends SimpleDao<UserOperatorResult> {
    private String mRoomId;

    public AddBlacklistDao(String id) {
        mRoomId = id;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        // For example, id "r1" gives base + "/api/chatrooms/r1/blacks"; a null id prints as the
        // text "null".
        return String.format(ServerUrl.getUrl() + "/api/chatrooms/%s/blacks", mRoomId);
    }
}
