/*
 * Hands a loaded revision to FriendSyner and starts the syncs. It clears revisionSub on every
 * outcome so update can load again.
 */
package nd.sdp.android.im.contact.friend;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.friend.model.FriendSynRevison;

import rx.Subscriber;

class RevisionSubscriber extends Subscriber<FriendSynRevison> {

    private final FriendSyner owner;

    RevisionSubscriber(FriendSyner owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {
        owner.revisionSub = null;
    }

    @Override
    public void onError(Throwable e) {
        owner.revisionSub = null;
    }

    @Override
    public void onNext(FriendSynRevison rev) {
        owner.revision = rev;

        // Cleared before syncAll so a new update may start while the syncs proceed; on error,
        // revision keeps its previous value.
        owner.revisionSub = null;
        owner.syncAll();
    }

}
