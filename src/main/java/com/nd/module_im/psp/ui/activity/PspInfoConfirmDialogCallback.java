/*
 * Handles the two buttons of a confirm dialog on the account info screen: both record an analytics
 * event under the IM_public_data key, and the positive button also opens the account through the
 * activity's enterPsp.
 */
package com.nd.module_im.psp.ui.activity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.sdp.imapp.fix.Hack;

class PspInfoConfirmDialogCallback extends MaterialDialog.ButtonCallback {
    final PspInfoActivity activity;

    PspInfoConfirmDialogCallback(PspInfoActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onPositive(MaterialDialog dialog) {

        EventAspect.triggerEvent("IM_public_data","确定");

        // Appending an empty string turns the uri into a String, so a null uri becomes the text
        // "null". Unlike the unfollow callback, this path does not check detail for null.
        this.activity.enterPsp(this.activity, this.activity.detail.getUri() + "", this.activity.detail.getConv_id());
        super.onPositive(dialog);
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        super.onNegative(dialog);

        EventAspect.triggerEvent("IM_public_data","取消");
    }
}
