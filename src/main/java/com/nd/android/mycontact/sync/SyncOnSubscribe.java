/*
 * Does the sync work on the io thread when the chain is subscribed: it fetches the current
 * organization, marks it local, triggers its synchronization and signals the outcome.
 */
package com.nd.android.mycontact.sync;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.Organization;

import rx.Observable;
import rx.Subscriber;

class SyncOnSubscribe implements Observable.OnSubscribe<Void> {
    final OrgSyncManager owner;

    SyncOnSubscribe(OrgSyncManager owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void call(Subscriber<? super Void> subscriber) {
        runSync(subscriber);
    }

    public void runSync(Subscriber<? super Void> subscriber) {
        Organization org = owner.currentOrganization();
        // With no organization the run completes without emitting, so no listener is notified.
        if (org == null) {
            subscriber.onCompleted();
            return;
        }
        try {
            org.setLocal(true);
            org.triggerSynchronize();
            // A single null item tells SyncDoneAction that the run succeeded.
            subscriber.onNext(null);
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError((Throwable) e);
        } finally {
            // Completion is signalled after onError as well as after success.
            subscriber.onCompleted();
        }
    }
}
