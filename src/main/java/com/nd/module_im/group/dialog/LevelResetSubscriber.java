/*
 * Receives the result of resetting a group's last level ID; the Boolean result is ignored,
 * completion does nothing, and errors are only printed, so a failed reset has no visible effect.
 */
package com.nd.module_im.group.dialog;

import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class LevelResetSubscriber extends Subscriber {

    final GroupLevelUpgradeDialog dialog;

    LevelResetSubscriber(GroupLevelUpgradeDialog dialog) {
        super();
        this.dialog = dialog;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void onResetResult(Boolean result) {}

    @Override
    public void onNext(Object o) {
        onResetResult((Boolean) o);
    }

    @Override
    public void onCompleted() {
        //do nothing
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }
}
