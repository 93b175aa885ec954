/*
 * Lazily creates one shared wrapper around a GuestUserDao and forwards user-name lookups, for one
 * id or a list of ids, to it, passing any DaoException on to the caller.
 */
package com.nd.sdf.activityui.util;

import com.nd.android.pagesdk.dao.GuestUserDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;
import java.util.Map;

public class ActGuestUserUtil {

    private GuestUserDao userDao;
    private static ActGuestUserUtil instance;

    private ActGuestUserUtil() {
        this.userDao = new GuestUserDao("xxx");
    }

    /**
     * Synchronized so that concurrent first calls cannot build two instances.
     */
    public synchronized static ActGuestUserUtil getInstance() {
        if (instance == null) {
            instance = new ActGuestUserUtil();
        }
        return instance;
    }

    public Map<Long, String> getUsersName(List<Long> uids) throws DaoException {
        return userDao.getUsersName(uids);
    }

    public String getUserName(long uid) throws DaoException {
        return userDao.getUserName(uid);
    }
}
