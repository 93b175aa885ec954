/*
 * Takes the given users off a room's blacklist by sending their ids with a put through
 * DeleteBlacklistDao. Because updateCache does nothing, attaching a member cache with type has no
 * effect on this operation.
 */
package com.nd.android.im.chatroom_sdk.impl.chatRoom.user.massOperator;

import com.nd.android.im.chatroom_sdk.dao.chatUser.UserOperatorRequest;
import com.nd.android.im.chatroom_sdk.dao.chatUser.UserOperatorResult;
import com.nd.android.im.chatroom_sdk.dao.chatUser.blacklistDao.DeleteBlacklistDao;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * 删除黑名单
 *
 */
public class DeleteBlacklistOperator extends AbstractListUserOperator{
    @Override
    protected UserOperatorResult doAction(String roomId, UserOperatorRequest request) throws DaoException {
        return new DeleteBlacklistDao(roomId).put(request);
    }

    public DeleteBlacklistOperator(String roomId, List<String> ids) {
        super(roomId, ids);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    //黑名单无需更新缓存
    @Override
    protected void updateCache(boolean result, String id) {

    }
}
