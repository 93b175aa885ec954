/*
 * Blacklists the given users of a room by posting their ids through AddBlacklistDao. On each
 * success, updateCache takes that user out of the attached member cache.
 */
package com.nd.android.im.chatroom_sdk.impl.chatRoom.user.massOperator;

import com.nd.android.im.chatroom_sdk.dao.chatUser.UserOperatorRequest;
import com.nd.android.im.chatroom_sdk.dao.chatUser.UserOperatorResult;
import com.nd.android.im.chatroom_sdk.dao.chatUser.blacklistDao.AddBlacklistDao;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * 添加黑名单
 *
 */
public class AddBlacklistOperator extends AbstractListUserOperator {
    @Override
    protected UserOperatorResult doAction(String roomId, UserOperatorRequest request) throws DaoException {
        // The request holds at most the first 20 ids; the base class reports any remaining ids as
        // false without sending them.
        return new AddBlacklistDao(roomId).post(request);
    }

    public AddBlacklistOperator(String roomId, List<String> ids) {
        super(roomId, ids);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void updateCache(boolean result, String id) {
        //加入黑名单的用户从成员缓存中移除。
        if (result) {
            mChatRoomMemberCache.remove(id);
        }
    }
}
