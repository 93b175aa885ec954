/*
 * Fetches the server's friend-sync revisions on the subscribing io thread and emits them once, or
 * passes the failure on as an error; onCompleted follows in every case so the subscriber clears
 * revisionSub.
 */
package nd.sdp.android.im.contact.friend;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.friend.http.FriendDaoManager;
import nd.sdp.android.im.contact.friend.model.FriendSynRevison;

import rx.Observable;
import rx.Subscriber;

class RevisionLoadTask implements Observable.OnSubscribe<FriendSynRevison> {

    private final FriendSyner owner;

    RevisionLoadTask(FriendSyner owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super FriendSynRevison> subscriber) {
        try {
            FriendSynRevison rev = FriendDaoManager.getFriendSynRevison(null);

            // Emitting hands the revision to RevisionSubscriber, which stores it in FriendSyner
            // and starts syncAll.
            subscriber.onNext(rev);
        }
        catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
        finally {
            subscriber.onCompleted();
        }
    }

}
