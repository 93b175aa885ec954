/*
 * Per-item action for the friend-list stream that ignores each Friend. The displayed list is the
 * collection built in FriendsToContactsFunc and shown by FriendLoadCompleteAction.
 */
package com.nd.module_im.friend.group;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.friend.Friend;

class FriendConsumeAction implements rx.functions.Action1<Friend> {
    final FriendListPresenterImpl presenter;

    FriendConsumeAction(FriendListPresenterImpl presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void call(Friend friend) {
        consumeFriend(friend);
    }

    public void consumeFriend(Friend friend) {

    }
}
