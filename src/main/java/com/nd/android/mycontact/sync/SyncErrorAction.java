/*
 * Handles a failed run on the main thread: first the error listeners, then onSyncChanged(false),
 * then the subscription is cleared so isSyncing turns false.
 */
package com.nd.android.mycontact.sync;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class SyncErrorAction implements Action1<Throwable> {
    final OrgSyncManager owner;

    SyncErrorAction(OrgSyncManager owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void call(Throwable e) {
        handleSyncError(e);
    }

    public void handleSyncError(Throwable e) {
        // The cast relies on runSync passing an Exception to onError.
        this.owner.notifySyncError((Exception) e);
        this.owner.notifySyncChanged(false);
        this.owner.subscription = null;
    }
}
