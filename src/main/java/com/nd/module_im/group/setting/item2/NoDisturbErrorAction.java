/*
 * Error callback of the no-disturb request, including the ten-second timeout. It hides progress,
 * toasts a failure and flips the switch back so that it shows the state from before the user's
 * tap.
 */
package com.nd.module_im.group.setting.item2;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class NoDisturbErrorAction implements Action1 {
    final NoDisturbSettingItem item;

    NoDisturbErrorAction(NoDisturbSettingItem item) {
        this.item = item;
        //引用Hack类，此分支不会执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object throwable) { onNoDisturbError((Throwable) throwable); }

    public void onNoDisturbError(Throwable throwable) {
        item.dismissProgress();
        item.showToastRes(R.string.im_chat_friend_detail_setting_no_disturb_fail);
        item.revertChecked();
    }
}
