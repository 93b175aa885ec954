/*
 * Fetches invitation users through GetInvitationListDao, bounded only by a count. It passes them
 * to addListToCache and then returns them, leaving caching to subclasses.
 */
package com.nd.android.im.chatroom_sdk.impl.chatRoom.user.getList;

import com.nd.android.im.chatroom_sdk.bean.user.ChatRoomUser;
import com.nd.android.im.chatroom_sdk.dao.chatUser.invitationDao.GetInvitationListDao;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

public abstract class GetInvitationList extends AbstractGetList<ChatRoomUser> {
    public GetInvitationList(int limit) {
        // A non-empty room id keeps the base constructor from short-circuiting to an empty result;
        // doAction ignores roomId and start and uses only the capped limit.
        super("nothing", 0, limit);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected List<ChatRoomUser> doAction(String roomId, int start, int limit) throws DaoException {
        GetInvitationListDao dao = new GetInvitationListDao(limit);
        List<ChatRoomUser> userList = dao.get().getUserList();
        addListToCache(userList);
        return userList;
    }
}
