/*
 * Synchronises the stored friend list with the server's friend revision, running on an io thread.
 * Saved -1 loads everything with initFriends, a saved revision behind revision.friendRev calls
 * synFriends from it, and an up-to-date one returns early. Only the load paths save a revision and
 * emit onNext.
 */
package nd.sdp.android.im.contact.friend;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import rx.Observable;
import rx.Subscriber;

class FriendSyncTask implements Observable.OnSubscribe<Object> {

    private final FriendSyner owner;

    FriendSyncTask(FriendSyner owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super Object> subscriber) {
        try {
            // 好友的版本号
            long synRev = owner.config.getSynFriendRev();
            long rev = owner.revision.friendRev;
            if (synRev == -1L) {
                owner.friendModule.initFriends();
            } else if (synRev >= owner.revision.friendRev) {
                return;
            } else {
                // The returned revision, not friendRev, is what gets saved, e.g. saved 3, server
                // 7, synFriends(3) decides the stored value.
                rev = owner.friendModule.synFriends(synRev);
            }
            owner.config.saveSynFriendRev(rev);

            subscriber.onNext(null);
        } catch (DaoException e) {
            e.printStackTrace();
            if (e.getStatus().getCode() == 409) {
                try {
                    owner.friendModule.initFriends();
                    owner.config.saveSynFriendRev(owner.revision.friendRev);

                    subscriber.onNext(null);
                } catch (Exception e1) {
                    subscriber.onError(e1);
                    e1.printStackTrace();
                }
            } else {
                subscriber.onError(e);
            }
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        } finally {
            // Runs after any outcome, so FriendSubscriber always frees friendSub even when no
            // onNext was sent.
            subscriber.onCompleted();
        }
    }

}
