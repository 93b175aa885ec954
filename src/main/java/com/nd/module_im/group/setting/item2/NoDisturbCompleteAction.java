/*
 * Completion callback of the no-disturb request. It only hides the progress indicator that the
 * item showed before subscribing.
 */
package com.nd.module_im.group.setting.item2;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action0;

class NoDisturbCompleteAction implements Action0 {
    final NoDisturbSettingItem item;

    NoDisturbCompleteAction(NoDisturbSettingItem item) {
        this.item = item;
        //引用Hack类，此分支不会执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call() { item.dismissProgress(); }
}
