/*
 * Brings the friend-request revision stored in owner.config up to owner.revision.requestRev. It
 * does a full load when nothing was synced, an incremental sync from the stored revision when it
 * is behind, and nothing when it is caught up. One null onNext signals that requests changed. Any
 * failure other than a recovered 409 goes to onError.
 */
package nd.sdp.android.im.contact.friend;

import com.nd.smartcan.frame.exception.DaoException;

import rx.Observable;
import rx.Subscriber;

class FriendRequestSyncTask implements Observable.OnSubscribe<Object> {

    FriendSyner owner;

    /**
     * Friend-request sync follows the same rules: -1 means full load, caught up means stop.
     */
    @Override
    public void call(Subscriber<? super Object> subscriber) {
        try {
            // 好友验证申请的版本号
            long synRev = owner.config.getSynFriendRequestRev();
            // Example: stored 3 with requestRev 7 runs synFriendRequest(3); stored 7 or 8 returns.
            long rev = owner.revision.requestRev;
            if (synRev == -1L) {
                owner.friendModule.initFriendsRequest();
            } else if (synRev >= owner.revision.requestRev) {
                // Returning still reaches finally, so the subscriber completes without onNext.
                return;
            } else {
                // Stores the revision this sync reports, not requestRev.
                rev = owner.friendModule.synFriendRequest(synRev);
            }
            owner.config.saveSynFriendRequestRev(rev);

            // The value is always null; only the fact that something was emitted matters.
            subscriber.onNext(null);
        } catch (DaoException e) {
            e.printStackTrace();
            // A 409 forces a full reload of requests and stores the server's request revision.
            if (e.getStatus().getCode() == 409) {
                try {
                    owner.friendModule.initFriendsRequest();
                    owner.config.saveSynFriendRequestRev(owner.revision.requestRev);

                    subscriber.onNext(null);
                } catch (Exception e1) {
                    // If the reload or the save fails, onError reports that new exception instead
                    // of the 409, and no onNext is sent.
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
            subscriber.onCompleted();
        }
    }

}
