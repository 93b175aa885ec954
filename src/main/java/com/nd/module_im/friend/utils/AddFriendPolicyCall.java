/*
 * Fetches the add-friend policy from the IM SDK on subscription and emits it as an Integer. Any
 * exception goes to onError, and onCompleted follows in finally. startAddFriend subscribes on io,
 * so the lookup runs off the main thread.
 */
package com.nd.module_im.friend.utils;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk._IMManager;

import rx.Observable;
import rx.Subscriber;

final class AddFriendPolicyCall implements Observable.OnSubscribe {
    AddFriendPolicyCall() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object o) {
        queryAddFriendPolicy((Subscriber) o);
    }

    public void queryAddFriendPolicy(Subscriber<? super Integer> subscriber) {
        try {
            int policy = _IMManager.instance.getMyFriends().getAddFriendPolicy();
            subscriber.onNext(policy);
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        } finally {
            subscriber.onCompleted();
        }
    }
}
