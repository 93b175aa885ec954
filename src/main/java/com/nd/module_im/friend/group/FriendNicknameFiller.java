/*
 * Writes a sortable name onto each cached friend, as an RxJava map step that receives cached user
 * records. For each user it takes the first non-empty of the user's own full nickname, the
 * UserHelper full nickname, or the pinyin of the display name from owner.presenter. It then sets
 * that name on the Friend stored in friendsById under the user's uid. The step returns null; its
 * work is the change to the shared Friend objects.
 */
package com.nd.module_im.friend.group;

import android.text.TextUtils;

import com.nd.android.mycontact.common.UserHelper;
import com.nd.im.contactscache.CacheValue;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;

import java.util.List;
import java.util.Map;

import nd.sdp.android.im.sdk.friend.Friend;

import rx.functions.Func1;

/**
 * 填充好友昵称
 */
class FriendNicknameFiller implements Func1<List<CacheValue<User>>, Friend> {

    final FriendsToContactsFunc owner;
    /**
     * Keyed by uid as a decimal string, to match the "" + uid lookup below; each value is cast to
     * Friend.
     */
    final Map friendsById;

    FriendNicknameFiller(FriendsToContactsFunc owner, Map friendsById) {
        this.owner = owner;
        this.friendsById = friendsById;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Friend call(List<CacheValue<User>> users) {
        return fillNicknames(users);
    }

    public Friend fillNicknames(List<CacheValue<User>> users) {
        User user;
        // A null list leaves every friend untouched.
        if (users != null) { // 填充昵称
            for (CacheValue<User> cacheValue : users) {
                user = cacheValue.second;
                String fullName = user.getNickNameFull();
                if (TextUtils.isEmpty(fullName)) {
                    fullName = UserHelper.getNickNameFull(user);
                }

                if (TextUtils.isEmpty(fullName)) {
                    String nickName = UserHelper.getUserDisplayName(user);
                    fullName = owner.presenter.toPinyin(nickName);
                }

                ((Friend) friendsById.get("" + user.getUid())).setNameSimpleSequencer(fullName);
            }
        }
        return null;
    }
}
