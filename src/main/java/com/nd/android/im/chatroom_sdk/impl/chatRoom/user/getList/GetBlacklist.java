/*
 * Fetches one page of a room's blacklisted users through GetBlacklistDao and returns them as
 * IChatUser items. Nothing is cached: doAction never calls addListToCache, and that override is
 * empty.
 */
package com.nd.android.im.chatroom_sdk.impl.chatRoom.user.getList;

import com.nd.android.im.chatroom_sdk.dao.chatUser.blacklistDao.GetBlacklistDao;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatUser;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

public class GetBlacklist extends AbstractGetList<IChatUser> {
    public GetBlacklist(String roomId, int start, int limit) {
        super(roomId, start, limit);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected List<IChatUser> doAction(String roomId, int start, int limit) throws DaoException {
        // The users go into a new ArrayList, so the list returned to callers is a separate list
        // from the one held by the DAO response.
        return new ArrayList<>(new GetBlacklistDao(roomId, start, limit).get().getUserList());
    }

    @Override
    protected void addListToCache(List<IChatUser> data){
    }
}
