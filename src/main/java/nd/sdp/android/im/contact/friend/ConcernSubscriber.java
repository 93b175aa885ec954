/*
 * Subscriber for a concern sync whose only state is the FriendSyner owner; owner must be set
 * before any event arrives.
 */
package nd.sdp.android.im.contact.friend;

import rx.Subscriber;

/**
 * Clears concernSub on every end; only onNext notifies the listener.
 */
class ConcernSubscriber extends Subscriber<Object> {

    FriendSyner owner;

    @Override
    public void onCompleted() {
        owner.concernSub = null;
    }

    @Override
    public void onError(Throwable e) {
        owner.concernSub = null;
    }

    @Override
    public void onNext(Object o) {
        // Cleared before the callback, so the listener already sees concernSub as null.
        owner.concernSub = null;
        if (owner.listener != null) {
            owner.listener.onInitConcern();
        }
    }

}
