/*
 * Gives the kicks endpoint of one chat room, typed with UserOperatorResult. The room id stored by
 * the constructor is the only thing that varies the URI.
 */
package com.nd.android.im.chatroom_sdk.dao.chatUser.kickDao;

import com.nd.android.im.chatroom_sdk.dao.ServerUrl;
import com.nd.android.im.chatroom_sdk.dao.chatUser.UserOperatorResult;
import com.nd.android.im.chatroom_sdk.dao.simpleDao.SimpleDao;
import com.nd.sdp.imapp.fix.Hack;

public class KickMemberDao extends SimpleDao<UserOperatorResult> {
    private String mRoomId;

    public KickMemberDao(String id) {
        this.mRoomId = id;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        // For example, id "r1" gives base + "/api/chatrooms/r1/kicks"; a null id prints as "null".
        return String.format(ServerUrl.getUrl() + "/api/chatrooms/%s/kicks", mRoomId);
    }
}
