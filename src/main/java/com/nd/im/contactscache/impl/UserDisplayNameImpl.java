/*
 * Turns a User into the text shown for it by delegating to UserHelper; a null user gives a null
 * name without reaching that helper, and UserCacheImpl then treats that name as empty.
 */
package com.nd.im.contactscache.impl;

import com.nd.android.mycontact.common.UserHelper;
import com.nd.im.contactscache.IContactDisplayName;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;

public class UserDisplayNameImpl implements IContactDisplayName<User> {

    public UserDisplayNameImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public CharSequence getDisplayName(User contact) {
        return contact == null ? null : UserHelper.getUserDisplayName(contact);
    }
}
