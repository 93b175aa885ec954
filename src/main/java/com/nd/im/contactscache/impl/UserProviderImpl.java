/*
 * Loads a single User from UCManager by a numeric id string. It remembers any id that the lookup
 * rejected with status 400, so that later requests for that id fail at once without another call.
 */
package com.nd.im.contactscache.impl;

import android.support.annotation.NonNull;

import com.nd.im.contactscache.IContactProvider;
import com.nd.im.contactscache.exception.ContactProviderException;
import com.nd.im.contactscache.utils.ExpiringLruCache;
import com.nd.im.contactscache.utils.StringUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.frame.exception.DaoException;

public class UserProviderImpl implements IContactProvider<User> {

    // ids the server reported as not existing, kept for one day
    protected final ExpiringLruCache<String, String> mUnExistUserCache = new ExpiringLruCache<>(3000,
            86400000L);

    public UserProviderImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Never returns null: a remembered id, or a null from both lookups, raises
     * ContactProviderException. The overload with the extra true argument is tried only when the
     * first getUserById returns null. Only a DaoException with status 400 marks the id. Other
     * status codes are wrapped and thrown but not remembered, so the next request for that id
     * tries again.
     */
    @NonNull
    @Override
    public User getContact(String id) throws ContactProviderException {
        if (mUnExistUserCache.get(id) != null) {
            throw new ContactProviderException("get user is null");
        }

        try {
            User user = UCManager.getInstance().getUserById(StringUtils.getLong(id), null);
            if (user == null) {
                user = UCManager.getInstance().getUserById(StringUtils.getLong(id), null, true);
            }
            if (user == null) {
                throw new ContactProviderException("get user is null");
            }
            return user;
        } catch (DaoException e) {
            if (e.getStatus().getCode() == 400) {
                mUnExistUserCache.put(id, id);
            }
            throw new ContactProviderException(e);
        }
    }

}
