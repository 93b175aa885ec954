/*
 * Brings the locally stored concern revision up to the revision in owner.revision by a full load,
 * an incremental sync, or nothing, and stores the result in owner.config. Success is signalled by
 * one null onNext, and failures go to onError. config, revision and concernModule are all read
 * from the shared FriendSyner owner, which must be set before subscribing.
 */
package nd.sdp.android.im.contact.friend;

import com.nd.smartcan.frame.exception.DaoException;

import rx.Observable;
import rx.Subscriber;

class ConcernSyncTask implements Observable.OnSubscribe<Object> {

    FriendSyner owner;

    /**
     * Same revision rules as the other sync tasks, for the concern revision.
     */
    @Override
    public void call(Subscriber<? super Object> subscriber) {
        try {
            // 特别关注的版本号
            long synRev = owner.config.getSynConcernRev();
            // Example: stored 5 with concernRev 9 takes the incremental branch; stored 9 or more
            // returns at once.
            long rev = owner.revision.concernRev;
            // -1 means never synced, so load everything.
            if (synRev == -1L) {
                // After a full load the stored revision becomes concernRev.
                owner.concernModule.initConcern();
            }
            else if (synRev >= rev) {
                // finally still sends onCompleted, so the subscriber ends without onNext and the
                // listener is not told.
                return;
            }
            else {
                // The incremental sync returns the revision it reached, and that value is stored
                // instead of concernRev.
                rev = owner.concernModule.synConcern(synRev);
            }
            // Saved before onNext, so whoever reacts to the value reads the new revision.
            owner.config.saveSynConcernRev(rev);
            subscriber.onNext(null);
        }
        catch (DaoException e) {
            e.printStackTrace();
            // A 409 drops incremental sync: reload everything and store the server revision.
            if (e.getStatus().getCode() == 409) {
                try {
                    owner.concernModule.initConcern();
                    owner.config.saveSynConcernRev(owner.revision.concernRev);
                    subscriber.onNext(null);
                }
                catch (Exception e1) {
                    subscriber.onError(e1);
                    e1.printStackTrace();
                }
            }
            else {
                subscriber.onError(e);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
        finally {
            // Runs after onError as well, so the subscriber may get both.
            subscriber.onCompleted();
        }
    }

}
