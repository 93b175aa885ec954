/*
 * Handles the confirm button of the remove-from-blacklist prompt. It logs an analytics event,
 * starts the dialog's background removal and then closes the prompt. Unlike the add flow, it makes
 * no check against the current user.
 */
package com.nd.module_im.im.dialog;

import android.content.DialogInterface;

import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.sdp.imapp.fix.Hack;

class DelBlacklistConfirmListener implements DialogInterface.OnClickListener {
    final DelBlacklistDialog DelBlacklistDialog;

    DelBlacklistConfirmListener(DelBlacklistDialog dialog) {
        this.DelBlacklistDialog = dialog;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(final DialogInterface dialog, int which) {
        EventAspect.triggerEvent("IM_talk_set_blacklist", "移除黑名单—确定");
        DelBlacklistDialog.removeFromBlacklist();
        dialog.dismiss();

        return;
    }
}
