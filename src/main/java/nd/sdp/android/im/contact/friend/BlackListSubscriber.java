/*
 * Receives the black-list sync result on the main thread. It sets FriendSyner's blackListSub back
 * to null on next, error and completion so a later syncBlackList can start again, and it tells the
 * listener only when data was stored.
 */
package nd.sdp.android.im.contact.friend;

import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class BlackListSubscriber extends Subscriber<Object> {

    private final FriendSyner owner;

    BlackListSubscriber(FriendSyner owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {
        owner.blackListSub = null;
    }

    @Override
    public void onError(Throwable e) {
        owner.blackListSub = null;
    }

    @Override
    public void onNext(Object o) {
        owner.blackListSub = null;
        if (owner.listener != null) {
            owner.listener.onInitBlackList();
        }
    }

}
