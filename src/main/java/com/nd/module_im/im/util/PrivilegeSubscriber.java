/*
 * Consumes the privilege stream for PrivilegeManager. Each result or error goes to the manager's
 * callback when one is set, and completion or error clears the manager's subscription field.
 */
package com.nd.module_im.im.util;

import com.nd.module_im.im.bean.Privilege;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class PrivilegeSubscriber extends Subscriber<Privilege> {
    final PrivilegeManager manager;

    PrivilegeSubscriber(PrivilegeManager manager) {
        this.manager = manager;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(Privilege privilege) {
        onPrivilege(privilege);
    }

    @Override
    public void onCompleted() {
        // Clears the manager's reference to the running subscription once the stream ends
        // normally.
        manager.subscription = null;
    }

    @Override
    public void onError(Throwable e) {
        // Also cleared on error, before the callback is told.
        manager.subscription = null;
        // Only Exception subclasses reach the callback. An Error, or any error while the callback
        // is null, is dropped after the subscription is cleared.
        if (manager.callback != null && e instanceof Exception) {
            manager.callback.onError((Exception)e);
        }
    }

    public void onPrivilege(Privilege privilege) {
        // The callback is read from the manager at delivery time, so a callback set or cleared
        // during the fetch is honoured.
        if (manager.callback != null) {
            manager.callback.onSuccess(privilege);
        }
    }
}
