/*
 * Success callback of the no-disturb request. It receives the flag that was requested and applies
 * it to the item's switch, which also records the matching analytics event.
 */
package com.nd.module_im.group.setting.item2;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class NoDisturbResultAction implements Action1 {
    final NoDisturbSettingItem item;

    NoDisturbResultAction(NoDisturbSettingItem item) {
        this.item = item;
        //引用Hack类，此分支不会执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object o) { onNoDisturbResult((Boolean) o); }

    public void onNoDisturbResult(Boolean isNoDisturb) {
        item.applyNoDisturbState(isNoDisturb);
    }
}
