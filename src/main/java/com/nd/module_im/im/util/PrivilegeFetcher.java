/*
 * Runs a privilege fetch when subscribed: it loads the privilege through PrivilegeManager, saves
 * it, then emits it. A failure in either step is sent as an error instead.
 */
package com.nd.module_im.im.util;

import com.nd.module_im.im.bean.Privilege;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscriber;

class PrivilegeFetcher implements Observable.OnSubscribe<Privilege> {
    final PrivilegeManager manager;

    PrivilegeFetcher(PrivilegeManager manager) {
        this.manager = manager;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super Privilege> subscriber) {
        fetchAndPublish(subscriber);
    }

    public void fetchAndPublish(Subscriber<? super Privilege> subscriber) {
        try {
            // Saving comes before onNext, so a failed save also turns into onError and nothing is
            // emitted.
            Privilege privilege = manager.fetchPrivilege();
            manager.savePrivilege(privilege);
            subscriber.onNext(privilege);
        } catch (Exception ex) {
            ex.printStackTrace();
            subscriber.onError(ex);
        } finally {
            // Runs in finally, so onCompleted follows both the onNext path and the onError path.
            subscriber.onCompleted();
        }
    }
}
