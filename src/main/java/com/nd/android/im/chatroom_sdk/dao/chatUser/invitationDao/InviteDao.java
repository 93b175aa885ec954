/*
 * Gives the invitations endpoint of one room. Unlike the blacklist and kick DAOs here, it is typed
 * with UserOperatorRequest, and the stored room id is its only input.
 */
package com.nd.android.im.chatroom_sdk.dao.chatUser.invitationDao;

import com.nd.android.im.chatroom_sdk.dao.ServerUrl;
import com.nd.android.im.chatroom_sdk.dao.chatUser.UserOperatorRequest;
import com.nd.android.im.chatroom_sdk.dao.simpleDao.SimpleDao;
import com.nd.sdp.imapp.fix.Hack;

public class InviteDao extends SimpleDao<UserOperatorRequest> {
    private String mRoomId;

    public InviteDao(String id) {
        mRoomId = id;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        // For example, id "r1" gives base + "/api/chatrooms/r1/invitations".
        return String.format(ServerUrl.getUrl() + "/api/chatrooms/%s/invitations", mRoomId);
    }
}
