/*
 * Handles the cancel button of the add-to-blacklist prompt by logging an analytics event and
 * closing the dialog; the blacklist itself is left unchanged.
 */
package com.nd.module_im.im.dialog;

import android.content.DialogInterface;

import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.sdp.imapp.fix.Hack;

class AddBlacklistCancelListener implements DialogInterface.OnClickListener {
    final AddBlacklistDialog AddBlacklistDialog;

    AddBlacklistCancelListener(AddBlacklistDialog dialog) {
        this.AddBlacklistDialog = dialog;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(final DialogInterface dialog, int which) {
        // Shares its event key with the confirm listener; only the label differs.
        EventAspect.triggerEvent("IM_talk_set_blacklist", "添加到黑名单—取消");
        dialog.dismiss();
    }
}
