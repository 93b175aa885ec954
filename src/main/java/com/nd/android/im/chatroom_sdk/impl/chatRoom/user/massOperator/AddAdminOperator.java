/*
 * Promotes the given users of a room to administrator by posting their ids through AddAdminDao.
 * For each id reported as a success, the matching member in the attached member cache gets the
 * ADMIN role. Ids that are not in the cache are skipped.
 */
package com.nd.android.im.chatroom_sdk.impl.chatRoom.user.massOperator;

import com.nd.android.im.chatroom_sdk.bean.user.ChatRoomMember;
import com.nd.android.im.chatroom_sdk.dao.chatUser.UserOperatorRequest;
import com.nd.android.im.chatroom_sdk.dao.chatUser.UserOperatorResult;
import com.nd.android.im.chatroom_sdk.dao.chatUser.adminDao.AddAdminDao;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomMemberRole;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * 添加管理员的类
 */
public class AddAdminOperator extends AbstractListUserOperator {
    @Override
    protected UserOperatorResult doAction(String roomId, UserOperatorRequest request) throws DaoException {
        return new AddAdminDao(roomId).post(request);
    }

    /**
     * Instantiates a new Add admin operator.
     *
     * @param roomId the room id
     * @param ids    the ids
     */
    public AddAdminOperator(String roomId, List<String> ids) {
        super(roomId, ids);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void updateCache(boolean result, String id) {
        // A failed id leaves the cached member untouched; this runs only when a member cache is
        // attached, so mChatRoomMemberCache is not null here.
        if (result) {
            ChatRoomMember admin = mChatRoomMemberCache.get(id);
            if (admin != null) {
                admin.setRole(ChatRoomMemberRole.ADMIN);
            }
        }
    }
}
