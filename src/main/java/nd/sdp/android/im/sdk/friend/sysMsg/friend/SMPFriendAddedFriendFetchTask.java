/*
 * Turns a newly added friend's uri into a Friend through the friend module's onAddFriend, as a
 * one-value RxJava source run on the subscribing thread.
 */
package nd.sdp.android.im.sdk.friend.sysMsg.friend;

import com.nd.smartcan.frame.exception.DaoException;

import nd.sdp.android.im.sdk.friend.Friend;
import nd.sdp.android.im.sdk.friend.impl.MyFriendsImpl;

import rx.Observable;
import rx.Subscriber;

/**
 * friendUri must be set before subscribing. The friend built by onAddFriend is emitted.
 */
class SMPFriendAddedFriendFetchTask implements Observable.OnSubscribe<Friend> {
String friendUri;

@Override
public void call(Subscriber<? super Friend> subscriber) {
    try {
        // An unchecked exception from onAddFriend is not caught here and leaves call directly,
        // skipping both onError and onCompleted.
        Friend friend1 = MyFriendsImpl.getInstance().getFriendModule().onAddFriend(friendUri);

        subscriber.onNext(friend1);
    }
    catch(DaoException e)
    {
        // Only a DaoException is routed to onError here.
        subscriber.onError(e);
    }

    subscriber.onCompleted();
}
}
