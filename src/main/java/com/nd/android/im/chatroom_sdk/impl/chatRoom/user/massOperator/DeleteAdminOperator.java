/*
 * Removes administrator rights from the given users by sending their ids with a put through
 * DeleteAdminDao. On each success, the cached member, if present, is set back to the MEMBER role,
 * the reverse of AddAdminOperator.
 */
package com.nd.android.im.chatroom_sdk.impl.chatRoom.user.massOperator;

import com.nd.android.im.chatroom_sdk.bean.user.ChatRoomMember;
import com.nd.android.im.chatroom_sdk.dao.chatUser.UserOperatorRequest;
import com.nd.android.im.chatroom_sdk.dao.chatUser.UserOperatorResult;
import com.nd.android.im.chatroom_sdk.dao.chatUser.adminDao.DeleteAdminDao;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomMemberRole;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * 删除管理员
 *
 */
public class DeleteAdminOperator extends AbstractListUserOperator {
    @Override
    protected UserOperatorResult doAction(String roomId, UserOperatorRequest request) throws DaoException {
        return new DeleteAdminDao(roomId).put(request);
    }

    public DeleteAdminOperator(String roomId, List<String> ids) {
        super(roomId, ids);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void updateCache(boolean result, String id) {
        // Only a success demotes the member; a failed id keeps whatever role the cache holds, and
        // an id missing from the cache is skipped.
        if (result) {
            ChatRoomMember admin = mChatRoomMemberCache.get(id);
            if (admin != null) {
                admin.setRole(ChatRoomMemberRole.MEMBER);
            }
        }
    }
}
