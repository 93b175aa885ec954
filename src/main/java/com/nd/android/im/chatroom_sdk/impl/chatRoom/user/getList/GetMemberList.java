/*
 * Fetches one page of a room's ordinary members through GetMemberListDao, taking the members the
 * response gives for the MEMBER role. It hands that list to addListToCache before returning it.
 * The class stays abstract, so a subclass decides how the fetched members are cached.
 */
package com.nd.android.im.chatroom_sdk.impl.chatRoom.user.getList;

import com.nd.android.im.chatroom_sdk.bean.user.ChatRoomMember;
import com.nd.android.im.chatroom_sdk.dao.chatUser.memberDao.GetMemberListDao;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomMemberRole;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

public abstract class GetMemberList extends AbstractGetList<ChatRoomMember> {
    public GetMemberList(String roomId, int start, int limit) {
        super(roomId, start, limit);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected List<ChatRoomMember> doAction(String roomId, int start, int limit) throws DaoException {
        List<ChatRoomMember> members = new GetMemberListDao(roomId, start, limit).get().getMemberList(ChatRoomMemberRole.MEMBER);
        addListToCache(members);
        return members;
    }
}
