/*
 * Maps a friend group to the friend list that the owning presenter's friendsByGroup holds under
 * that group's id, for use as an RxJava map step.
 */
package com.nd.module_im.friend.group;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.contact.friend.model.FriendGroup;
import nd.sdp.android.im.sdk.friend.Friend;

import rx.functions.Func1;

/**
 * 加载分组内的好友
 */
class GroupFriendsLoader implements Func1<FriendGroup, List<Friend>> {

    final FriendListPresenterImpl owner;

    GroupFriendsLoader(FriendListPresenterImpl owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<Friend> call(FriendGroup friendGroup) {
        return getGroupFriends(friendGroup);
    }

    public List<Friend> getGroupFriends(FriendGroup friendGroup) {
        // The lookup key is the group's id, and the stored value is cast to a friend list without
        // checking.
        return (List<Friend>) owner.friendsByGroup.get(friendGroup.getFriendGroupId());
    }
}
