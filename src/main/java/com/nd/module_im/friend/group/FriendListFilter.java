/*
 * Serves as an RxJava predicate over friend lists: call returns true only when the list is
 * non-null, so a filter step drops null lists before later steps read them.
 */
package com.nd.module_im.friend.group;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.friend.Friend;

import rx.functions.Func1;

/**
 * 过滤空引用
 */
class FriendListFilter implements Func1<List<Friend>, Boolean> {

    final FriendListPresenterImpl owner;

    FriendListFilter(FriendListPresenterImpl owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Boolean call(List<Friend> friends) {
        return isNotNull(friends);
    }

    /**
     * An empty list passes the check; only a null reference is rejected.
     */
    public Boolean isNotNull(List<Friend> friends) {
        return friends != null;
    }
}
