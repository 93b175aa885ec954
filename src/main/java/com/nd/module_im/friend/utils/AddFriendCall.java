/*
 * Sends a friend request through the IM SDK when an Observable built on it is subscribed. call
 * casts the untyped subscriber and hands it to sendAddRequest. sendAddRequest builds a
 * FriendRequest from the stored uri and note, emits the SDK's Boolean result, and routes any
 * exception to onError. onCompleted follows in finally in both cases.
 */
package com.nd.module_im.friend.utils;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.friend.model.FriendRequest;
import nd.sdp.android.im.sdk._IMManager;

import rx.Observable;
import rx.Subscriber;

final class AddFriendCall implements Observable.OnSubscribe {

    final String uri;
    final String note;

    AddFriendCall(String uri, String note) {
        this.uri = uri;
        this.note = note;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object o) {
        Subscriber<? super Boolean> subscriber = (Subscriber<? super Boolean>) o;
        sendAddRequest(subscriber);
    }

    public void sendAddRequest(Subscriber<? super Boolean> subscriber) {

        try {
            FriendRequest request = new FriendRequest();
            request.uri = uri;
            request.note = note;
            request.state = -1;
            Boolean result = _IMManager.instance.getMyFriends().addFriend(request);
            subscriber.onNext(result);
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        } finally {
            subscriber.onCompleted();
        }
    }
}
