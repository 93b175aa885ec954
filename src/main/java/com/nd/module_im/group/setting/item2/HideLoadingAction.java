/*
 * Zero-argument action that calls hideProgress on the owning GroupMemberItem each time it is
 * invoked.
 */
package com.nd.module_im.group.setting.item2;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action0;

class HideLoadingAction implements Action0 {

    final GroupMemberItem owner;

    HideLoadingAction(GroupMemberItem owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call() {
        this.owner.hideProgress();
    }
}
