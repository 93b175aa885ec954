/*
 * Applies the outcome of a no-disturb save on the main thread. On success it sets the switch to
 * the requested value and logs an event for the direction. On failure it shows a toast and
 * restores the previous value. Either way it dismisses the progress dialog and enables the switch
 * again.
 */
package com.nd.module_im.im.widget.friendDetail;

import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class NoDisturbResultAction implements Action1 {
    final NoDisturbCheckListener owner;
    final boolean wasChecked;

    NoDisturbResultAction(NoDisturbCheckListener owner, boolean wasChecked) {
        this.owner = owner;
        this.wasChecked = wasChecked;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object o) {
        handleResult((Boolean) o);
    }

    public void handleResult(Boolean result) {
        if (result) {
            // !wasChecked is the requested value, and isChecked then picks the off-to-on or
            // on-to-off event label.
            owner.switchCompat.setChecked(!wasChecked);
            if (owner.switchCompat.isChecked())
                EventAspect.triggerEvent("IM_talk_set_home", "消息免打扰—关到开");
            else
                EventAspect.triggerEvent("IM_talk_set_home", "消息免打扰—开到关");
        } else {
            ToastUtils.display(owner.switchCompat.getContext(), R.string.im_chat_friend_detail_setting_no_disturb_fail);
            owner.switchCompat.setChecked(wasChecked);
        }
        ActivityUtil.DismissDialog(owner.switchCompat.progressDialog, StyleUtils.contextThemeWrapperToActivity(owner.switchCompat.getContext()));
        owner.switchCompat.setEnabled(true);
    }
}
