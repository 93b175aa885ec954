/*
 * Runs the friend module's updateFriendRequest when subscribed, turning the update into a
 * one-value RxJava source whose work happens on the subscribing thread.
 */
package nd.sdp.android.im.sdk.friend.sysMsg.friend;

import nd.sdp.android.im.contact.friend.model.FriendRequest;
import nd.sdp.android.im.sdk.friend.impl.MyFriendsImpl;

import rx.Observable;
import rx.Subscriber;

/**
 * The request must be set before subscribing. The updated request from the friend module is
 * emitted.
 */
class SMPFriendAcceptedRequestUpdateTask implements Observable.OnSubscribe<FriendRequest> {
/**
 * Left null unless the caller assigns it; the value is passed unchanged to updateFriendRequest.
 */
FriendRequest request;

@Override
public void call(Subscriber<? super FriendRequest> subscriber) {

    try {

        FriendRequest friendRequest1 = MyFriendsImpl.getInstance().getFriendModule().updateFriendRequest(request);

        // Whatever the module returns is emitted as is, with no null check.
        subscriber.onNext(friendRequest1);
    }
    catch(Exception e)
    {
        // An update exception is delivered through onError.
        subscriber.onError(e);
    }
    subscriber.onCompleted();
}
}
