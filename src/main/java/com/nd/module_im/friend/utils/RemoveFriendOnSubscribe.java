/*
 * Performs the friend removal when the observable is subscribed. It calls removeFriend on the IM
 * SDK's friend list for the stored URI and emits the Boolean result. Any exception is emitted
 * through onError instead.
 */
package com.nd.module_im.friend.utils;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk._IMManager;

import rx.Observable;
import rx.Subscriber;

final class RemoveFriendOnSubscribe implements Observable.OnSubscribe<Boolean> {
    final String friendUri;

    RemoveFriendOnSubscribe(String uri) {
        friendUri = uri;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super Boolean> subscriber) {
        removeFriend2(subscriber);
    }

    public void removeFriend2(Subscriber<? super Boolean> subscriber) {
        try {

            // This runs synchronously on whatever thread subscribes.
            Boolean result = _IMManager.instance.getMyFriends()
                    .removeFriend(friendUri);

            subscriber.onNext(result);

        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        } finally {
            // Because onCompleted sits in finally, it is delivered after onNext and also after
            // onError.
            subscriber.onCompleted();
        }
    }
}
