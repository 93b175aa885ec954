/*
 * Builds the address for adding admins to one room, keyed by the room id set at construction; the
 * response parses into UserOperatorResult, which reports which ids failed.
 */
package com.nd.android.im.chatroom_sdk.dao.chatUser.adminDao;

import com.nd.android.im.chatroom_sdk.dao.ServerUrl;
import com.nd.android.im.chatroom_sdk.dao.chatUser.UserOperatorResult;
import com.nd.android.im.chatroom_sdk.dao.simpleDao.SimpleDao;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 添加管理员
 */
public class AddAdminDao extends SimpleDao<UserOperatorResult> {

    private String mRoomId;

    public AddAdminDao(String roomId) {
        mRoomId = roomId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        // Room r1 gives base/api/chatrooms/r1/admins, the same path that DeleteAdminDao builds.
        return String.format(ServerUrl.getUrl() + "/api/chatrooms/%s/admins", mRoomId);
    }
}
