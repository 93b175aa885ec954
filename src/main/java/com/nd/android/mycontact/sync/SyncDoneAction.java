/*
 * Gets the item a successful sync run emits, on the main thread, and reports success through
 * notifySyncChanged(true); the Void value can only be null and is ignored.
 */
package com.nd.android.mycontact.sync;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class SyncDoneAction implements Action1<Void> {
    final OrgSyncManager owner;

    SyncDoneAction(OrgSyncManager owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void call(Void res) {
        handleSyncDone(res);
    }

    public void handleSyncDone(Void res) {
        this.owner.notifySyncChanged(true);
    }
}
