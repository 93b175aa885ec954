/*
 * Button callback for the clear-history prompt. Confirming starts ClearHistoryDialog's background
 * delete and closes the prompt; cancelling logs an analytics event and closes it.
 */
package com.nd.module_im.im.dialog;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.sdp.imapp.fix.Hack;

class ClearHistoryCallback extends MaterialDialog.ButtonCallback {
    final ClearHistoryDialog dialog;

    ClearHistoryCallback(ClearHistoryDialog dialog) {
        this.dialog = dialog;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onPositive(MaterialDialog materialDialog) {
        super.onPositive(materialDialog);
        // Starts the job, which opens its own progress dialog, and then closes the prompt; only
        // the cancel path logs an event.
        dialog.startClear();
        materialDialog.dismiss();
    }

    @Override
    public void onNegative(MaterialDialog materialDialog) {
        super.onNegative(materialDialog);
        EventAspect.triggerEvent("IM_fren_add", "取消");
        materialDialog.dismiss();
    }
}
