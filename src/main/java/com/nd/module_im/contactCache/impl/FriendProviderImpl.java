/*
 * Supplies a friend by looking it up in the IM SDK's locally held friend list, for
 * FriendCacheImpl's cache misses.
 */
package com.nd.module_im.contactCache.impl;

import android.support.annotation.NonNull;

import com.nd.im.contactscache.IContactProvider;
import com.nd.im.contactscache.exception.ContactProviderException;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.friend.Friend;

public class FriendProviderImpl implements IContactProvider<Friend> {

    public FriendProviderImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @NonNull
    @Override
    public Friend getContact(String userId) throws ContactProviderException {
        Friend contact = _IMManager.instance.getMyFriends().getFriendLocal(userId);
        // An absent friend becomes ContactProviderException, so callers never get null and
        // FriendCacheImpl stores nothing on this path.
        if (contact == null) {
            throw new ContactProviderException("friend not exist");
        }
        return contact;
    }
}
