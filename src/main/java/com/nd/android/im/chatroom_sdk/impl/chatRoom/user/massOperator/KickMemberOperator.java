/*
 * Kicks the given users out of a room by posting their ids through KickMemberDao. On each success,
 * updateCache removes that user from the attached member cache.
 */
package com.nd.android.im.chatroom_sdk.impl.chatRoom.user.massOperator;

import com.nd.android.im.chatroom_sdk.dao.chatUser.UserOperatorRequest;
import com.nd.android.im.chatroom_sdk.dao.chatUser.UserOperatorResult;
import com.nd.android.im.chatroom_sdk.dao.chatUser.kickDao.KickMemberDao;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * The type Kick member operator.
 */
public class KickMemberOperator extends AbstractListUserOperator {
    @Override
    protected UserOperatorResult doAction(String roomId, UserOperatorRequest request) throws DaoException {
        return new KickMemberDao(roomId).post(request);
    }

    /**
     * Instantiates a new Kick member operator.
     *
     * @param roomId the room id
     * @param ids    the ids
     */
    public KickMemberOperator(String roomId, List<String> ids) {
        super(roomId, ids);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void updateCache(boolean result, String id) {
        // A failed kick keeps the user cached; the removal happens only when a member cache was
        // attached with type, because the base class skips updateCache otherwise.
        if (result) {
            mChatRoomMemberCache.remove(id);
        }
    }
}
