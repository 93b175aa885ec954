/*
 * Uses the same users/info address and the same ChatRoomUser type as GetMyDetailDao, so the URI
 * alone does not tell the two apart.
 */
package com.nd.android.im.chatroom_sdk.dao.chatUser.myDetailDao;

import com.nd.android.im.chatroom_sdk.bean.user.ChatRoomUser;
import com.nd.android.im.chatroom_sdk.dao.ServerUrl;
import com.nd.android.im.chatroom_sdk.dao.simpleDao.SimpleDao;
import com.nd.sdp.imapp.fix.Hack;

public class ModifyMyDetailDao extends SimpleDao<ChatRoomUser> {
    public ModifyMyDetailDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return ServerUrl.getUrl() + "/api/users/info";
    }
}
