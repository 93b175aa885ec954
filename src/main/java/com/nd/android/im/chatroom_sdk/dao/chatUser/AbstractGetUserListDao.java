/*
 * Base class for member-list requests: subclasses supply the address, and get replaces a null
 * parsed result with an empty one.
 */
package com.nd.android.im.chatroom_sdk.dao.chatUser;

import com.nd.android.im.chatroom_sdk.dao.simpleDao.SimpleDao;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 获取群成员
 */
public abstract class AbstractGetUserListDao extends SimpleDao<GetUserListResult> {

    public AbstractGetUserListDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public GetUserListResult get() throws DaoException {
        GetUserListResult result = super.get();
        if (result == null){
            result = new GetUserListResult();
        }
        return result;
    }
}
