/*
 * Handles the cancel button of the remove-from-blacklist prompt by logging an analytics event and
 * closing the dialog; the blacklist is not changed.
 */
package com.nd.module_im.im.dialog;

import android.content.DialogInterface;

import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.sdp.imapp.fix.Hack;

class DelBlacklistCancelListener implements DialogInterface.OnClickListener {
    final DelBlacklistDialog DelBlacklistDialog;

    DelBlacklistCancelListener(DelBlacklistDialog dialog) {
        this.DelBlacklistDialog = dialog;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(final DialogInterface dialog, int which) {
        // Same event key as the confirm listener, with a cancel label.
        EventAspect.triggerEvent("IM_talk_set_blacklist", "移除黑名单—取消");
        dialog.dismiss();
        return;
    }
}
