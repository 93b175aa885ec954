/*
 * Rx map step that turns a fetched Friend into whether the friend theme applies; a null friend
 * maps to false without consulting the checker.
 */
package com.nd.module_im.im.theme2;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.friend.Friend;

import rx.functions.Func1;

class FriendUserMapper implements Func1<Friend, Boolean> {

    final FriendThemeChecker checker;

    FriendUserMapper(FriendThemeChecker checker) {
        this.checker = checker;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Boolean call(Friend user) {
        return checkFriend(user);
    }

    Boolean checkFriend(Friend friend) {
        return null != friend && checker.shouldShowFriendTheme(friend);
    }
}
