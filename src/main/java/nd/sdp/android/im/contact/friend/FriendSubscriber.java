/*
 * Receives the friend-list sync result on the main thread. It resets friendSub to null on next,
 * error or completion, which lets syncFriends start a new run, and it notifies onInitFriend after
 * a successful sync.
 */
package nd.sdp.android.im.contact.friend;

import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class FriendSubscriber extends Subscriber<Object> {

    private final FriendSyner owner;

    FriendSubscriber(FriendSyner owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {
        owner.friendSub = null;
    }

    @Override
    public void onError(Throwable e) {
        owner.friendSub = null;
    }

    @Override
    public void onNext(Object o) {
        owner.friendSub = null;
        if (owner.listener != null) {
            owner.listener.onInitFriend();
        }
    }

}
