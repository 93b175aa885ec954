/*
 * Builds the address for fetching chat-room invitations. It is not tied to any room, and only the
 * limit given at construction varies it.
 */
package com.nd.android.im.chatroom_sdk.dao.chatUser.invitationDao;

import com.nd.android.im.chatroom_sdk.dao.ServerUrl;
import com.nd.android.im.chatroom_sdk.dao.chatUser.AbstractGetUserListDao;
import com.nd.sdp.imapp.fix.Hack;

public class GetInvitationListDao extends AbstractGetUserListDao {
    private int mLimit;

    public GetInvitationListDao(int limit) {
        mLimit = limit;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    @Override
    protected String getResourceUri() {
        // For example, limit 50 gives base + "/api/chatrooms/invitations?$limit=50"; no offset is
        // sent.
        return String.format(ServerUrl.getUrl() + "/api/chatrooms/invitations?$limit=%d", mLimit);
    }
}
