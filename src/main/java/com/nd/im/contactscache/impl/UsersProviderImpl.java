package com.nd.im.contactscache.impl;

import com.nd.im.contactscache.IContactsProvider;
import com.nd.im.contactscache.exception.ContactProviderException;
import com.nd.smartcan.accountclient.core.User;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads several users through the single-user provider; users that can't be loaded are left out.
 */
public class UsersProviderImpl implements IContactsProvider<User> {

    private final UserProviderImpl mProvider = new UserProviderImpl();

    @Override
    public List<User> getContacts(String[] ids) throws ContactProviderException {
        // Results keep the order of ids, minus those that failed.
        List<User> users = new ArrayList<>();
        // A null array gives an empty list, not an exception.
        if (ids == null) {
            return users;
        }
        for (String id : ids) {
            // Only ContactProviderException is caught, so one unknown id drops just that user;
            // other exceptions still end the whole call.
            try {
                users.add(mProvider.getContact(id));
            } catch (ContactProviderException e) {
                // an unknown user is skipped
            }
        }
        return users;
    }
}
