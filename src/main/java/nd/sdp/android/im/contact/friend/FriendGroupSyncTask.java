/*
 * Updates the stored friend groups from the tag revision, running on an io thread. A saved
 * revision of -1 forces initFriendGroup, a saved revision lower than revision.tagRev syncs
 * incrementally, and an equal or higher one returns with no onNext. Whichever revision the chosen
 * path yields is saved to config.
 */
package nd.sdp.android.im.contact.friend;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import rx.Observable;
import rx.Subscriber;

class FriendGroupSyncTask implements Observable.OnSubscribe<Object> {

    private final FriendSyner owner;

    FriendGroupSyncTask(FriendSyner owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super Object> subscriber) {
        try {
            // 好友分组的版本号
            long synRev = owner.config.getSynTagRev();
            long rev = owner.revision.tagRev;
            if (synRev == -1L) {
                owner.friendModule.initFriendGroup();
            } else if (synRev >= owner.revision.tagRev) {
                return;
            } else {
                rev = owner.friendModule.synFriendGroup(synRev);
            }

            owner.config.saveSynTagRev(rev);
            subscriber.onNext(null);
        } catch (DaoException e) {
            e.printStackTrace();
            // Status 409 from the incremental call is answered with a full reload, and the
            // server's tagRev is saved in place of the saved revision.
            if (e.getStatus().getCode() == 409) {
                try {
                    owner.friendModule.initFriendGroup();
                    owner.config.saveSynTagRev(owner.revision.tagRev);

                    subscriber.onNext(null);
                } catch (Exception e1) {
                    e1.printStackTrace();
                    subscriber.onError(e1);
                }
            } else {
                subscriber.onError(e);
            }
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        } finally {
            // Also reached after the early return, which is how friendGroupSub gets cleared when
            // nothing needed syncing.
            subscriber.onCompleted();
        }
    }

}
