/*
 * Subscriber for a friend-request sync; its only state is the FriendSyner owner, which must be set
 * before events arrive, since every callback writes through it.
 */
package nd.sdp.android.im.contact.friend;

import rx.Subscriber;

/**
 * Clears friendRequestSub on any end. Only onNext tells the listener.
 */
class FriendRequestSubscriber extends Subscriber<Object> {

    FriendSyner owner;

    @Override
    public void onCompleted() {
        owner.friendRequestSub = null;
    }

    @Override
    public void onError(Throwable e) {
        owner.friendRequestSub = null;
    }

    @Override
    public void onNext(Object o) {
        // Cleared first, so during onInitFriendRequest the owner shows no request sync in
        // progress.
        owner.friendRequestSub = null;
        if (owner.listener != null) {
            owner.listener.onInitFriendRequest();
        }
    }

}
