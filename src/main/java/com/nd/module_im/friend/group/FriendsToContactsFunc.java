/*
 * flatMap step of the friend-list pipeline. For one group's friends, it adds them to the shared
 * collected list and looks up the matching users in the contact cache. Each lookup result is
 * mapped through FriendNicknameFiller together with a map from user ID to Friend.
 */
package com.nd.module_im.friend.group;

import com.nd.smartcan.accountclient.core.User;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.sdk.friend.Friend;

import rx.Observable;

class FriendsToContactsFunc implements rx.functions.Func1<List<Friend>, Observable<Friend>> {
    final FriendListPresenterImpl presenter;
    final ArrayList collected;

    FriendsToContactsFunc(FriendListPresenterImpl presenter, ArrayList collected) {
        this.presenter = presenter;
        this.collected = collected;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Observable<Friend> call(List<Friend> friends) {
        return toContacts(friends);
    }

    public Observable<Friend> toContacts(List<Friend> friends) {
        String[] userIds;
        // Keyed by user ID, so a later friend with the same ID replaces an earlier one in the map
        // while both IDs stay in the array. For example, IDs a, b, a give an array of length 3 and
        // a map of size 2.
        final Map<String, Friend> friendsMap = new HashMap<>();
        userIds = new String[friends.size()];
        int index = 0;
        for (Friend f : friends) {
            userIds[index++] = f.getUserId();
            friendsMap.put(f.getUserId(), f);
        }
        // Friends are added before the contact lookup, so the list shown on completion contains
        // them whatever that lookup returns.
        collected.addAll(friends);

        return ContactCacheManagerProxy.getInstance().<User>getContacts(ContactCacheType.USER, userIds)
                .map(new FriendNicknameFiller(this, friendsMap));
    }
}
