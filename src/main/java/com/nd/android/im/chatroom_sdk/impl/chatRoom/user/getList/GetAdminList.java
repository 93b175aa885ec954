/*
 * Fetches one page of a room's administrators through GetAdminListDao, taking the members the
 * response gives for the ADMIN role. It hands that list to addListToCache before returning it. The
 * class stays abstract, so a subclass decides how the fetched admins are cached.
 */
package com.nd.android.im.chatroom_sdk.impl.chatRoom.user.getList;

import com.nd.android.im.chatroom_sdk.bean.user.ChatRoomMember;
import com.nd.android.im.chatroom_sdk.dao.chatUser.adminDao.GetAdminListDao;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomMemberRole;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

public abstract class GetAdminList extends AbstractGetList<ChatRoomMember> {
    public GetAdminList(String roomId, int start, int limit) {
        super(roomId, start, limit);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected List<ChatRoomMember> doAction(String roomId, int start, int limit) throws DaoException {
        List<ChatRoomMember> members = new GetAdminListDao(roomId, start, limit).get().getMemberList(ChatRoomMemberRole.ADMIN);
        addListToCache(members);
        return members;
    }
}
