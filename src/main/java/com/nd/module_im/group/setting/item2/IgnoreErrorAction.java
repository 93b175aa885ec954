/*
 * Error callback for GroupMemberItem streams that drops the throwable. Supplying it still keeps
 * RxJava from raising its missing-error-handler exception when a stream fails.
 */
package com.nd.module_im.group.setting.item2;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class IgnoreErrorAction implements Action1<Throwable> {

    final GroupMemberItem owner;

    IgnoreErrorAction(GroupMemberItem owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Throwable throwable) {
        handleError(throwable);
    }

    public void handleError(Throwable throwable) {

    }
}
