/*
 * Receives the friend-group sync result on the main thread. It sets friendGroupSub back to null on
 * every event so syncFriendGroups can run again, and it calls onInitFriendGroup only when onNext
 * arrives.
 */
package nd.sdp.android.im.contact.friend;

import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class FriendGroupSubscriber extends Subscriber<Object> {

    private final FriendSyner owner;

    FriendGroupSubscriber(FriendSyner owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {
        owner.friendGroupSub = null;
    }

    @Override
    public void onError(Throwable e) {
        owner.friendGroupSub = null;
    }

    @Override
    public void onNext(Object o) {
        owner.friendGroupSub = null;
        if (owner.listener != null) {
            owner.listener.onInitFriendGroup();
        }
    }

}
