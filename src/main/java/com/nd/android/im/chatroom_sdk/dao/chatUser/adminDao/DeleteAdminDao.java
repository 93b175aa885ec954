/*
 * Builds the address for removing admins from one room, keyed by the room id set at construction,
 * with per-id failures parsed into UserOperatorResult.
 */
package com.nd.android.im.chatroom_sdk.dao.chatUser.adminDao;

import com.nd.android.im.chatroom_sdk.dao.ServerUrl;
import com.nd.android.im.chatroom_sdk.dao.chatUser.UserOperatorResult;
import com.nd.android.im.chatroom_sdk.dao.simpleDao.SimpleDao;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 删除管理员
 */
public class DeleteAdminDao extends SimpleDao<UserOperatorResult> {

    private String mRoomId;

    public DeleteAdminDao(String roomId){
        mRoomId = roomId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        // The address alone does not tell removal from adding: for room r1, both this class and
        // AddAdminDao give base/api/chatrooms/r1/admins.
        return String.format(ServerUrl.getUrl() + "/api/chatrooms/%s/admins", mRoomId);
    }
}
