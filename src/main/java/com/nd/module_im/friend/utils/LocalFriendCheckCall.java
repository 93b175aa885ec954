/*
 * On subscription, checks whether the picked person is in the locally stored friend list. It emits
 * true when the SDK returns a friend for that user id and false when it returns null, then
 * completes. handleSearchClick subscribes on io, so the lookup runs off the main thread.
 */
package com.nd.module_im.friend.utils;

import com.nd.module_im.search_v2.item.PersonSearchItem;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk._IMManager;

import rx.Observable;
import rx.Subscriber;

class LocalFriendCheckCall implements Observable.OnSubscribe {
    final AddFriendManager.SearchAddFriendClickListener searchClickListener;
    final PersonSearchItem searchItem;

    LocalFriendCheckCall(AddFriendManager.SearchAddFriendClickListener searchClickListener, PersonSearchItem searchItem) {
        this.searchClickListener = searchClickListener;
        this.searchItem = searchItem;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object o) {
        queryLocalFriend((Subscriber) o);
    }

    public void queryLocalFriend(Subscriber<? super Boolean> subscriber) {
        // Only the local store is consulted; a null result means the person is not a friend, and
        // FollowCheckSubscriber then starts the add flow.
        boolean isFriend = _IMManager.instance.getMyFriends().getFriendLocal(searchItem.getUserId()) != null;
        subscriber.onNext(isFriend);
        subscriber.onCompleted();
    }
}
