/*
 * Runs when a sync chain completes and clears the manager's subscription, so isSyncing turns false
 * and the next startSync can begin a new run.
 */
package com.nd.android.mycontact.sync;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action0;

class SyncFinishAction implements Action0 {
    final OrgSyncManager owner;

    SyncFinishAction(OrgSyncManager owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void call() {
        this.owner.subscription = null;
    }
}
