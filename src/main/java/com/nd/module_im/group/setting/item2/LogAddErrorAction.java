/*
 * Error callback for the added-member stream in MemberChangeObserver. It only prints the stack
 * trace and makes no change to the item's list or count.
 */
package com.nd.module_im.group.setting.item2;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class LogAddErrorAction implements Action1<Throwable> {
    final MemberChangeObserver owner;

    LogAddErrorAction(MemberChangeObserver owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Throwable throwable) {
        logError(throwable);
    }

    public void logError(Throwable throwable) {
        throwable.printStackTrace();
    }
}
