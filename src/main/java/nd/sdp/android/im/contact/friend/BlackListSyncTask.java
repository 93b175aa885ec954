/*
 * Brings the locally stored black list up to the server revision, running on an io thread. It
 * compares the revision saved in config with the one FriendSyner loaded: -1 means nothing was
 * synced yet and triggers a full load, an older value triggers an incremental sync from it, and an
 * equal or newer value returns without onNext, so the listener is not called. A DaoException with
 * status 409 falls back to a full load and saves the server revision.
 */
package nd.sdp.android.im.contact.friend;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import rx.Observable;
import rx.Subscriber;

class BlackListSyncTask implements Observable.OnSubscribe<Object> {

    private final FriendSyner owner;

    BlackListSyncTask(FriendSyner owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super Object> subscriber) {
        try {
            // 黑名单的版本号
            long synRev = owner.config.getSynBlackListRev();
            long rev = owner.revision.blackListRev;
            if (synRev == -1L) {
                owner.blackListModule.initBlackList();
            } else if (synRev >= owner.revision.blackListRev) {
                return;
            } else {
                // Example: saved 5, server 8; synBlackList(5) returns the revision that is saved
                // instead of 8.
                rev = owner.blackListModule.synBlackList(synRev);
            }
            owner.config.saveSynBlackListRev(rev);
            subscriber.onNext(null);
        } catch (DaoException e) {
            e.printStackTrace();
            if (e.getStatus().getCode() == 409) {
                try {
                    owner.blackListModule.initBlackList();
                    owner.config.saveSynBlackListRev(owner.revision.blackListRev);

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
            // Runs on every path, including the early return, so the subscriber always clears
            // blackListSub.
            subscriber.onCompleted();
        }
    }

}
