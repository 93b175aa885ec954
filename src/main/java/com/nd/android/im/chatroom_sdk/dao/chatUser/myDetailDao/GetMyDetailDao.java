/*
 * Points at the current user's info endpoint, typed with ChatRoomUser. It takes no parameters, so
 * the URI is fixed apart from the server base.
 */
package com.nd.android.im.chatroom_sdk.dao.chatUser.myDetailDao;

import com.nd.android.im.chatroom_sdk.bean.user.ChatRoomUser;
import com.nd.android.im.chatroom_sdk.dao.ServerUrl;
import com.nd.android.im.chatroom_sdk.dao.simpleDao.SimpleDao;
import com.nd.sdp.imapp.fix.Hack;

public class GetMyDetailDao extends SimpleDao<ChatRoomUser> {
    public GetMyDetailDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return ServerUrl.getUrl() + "/api/users/info";
    }
}
