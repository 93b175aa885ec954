/*
 * Handles the buttons of the unfollow dialog on the account info screen: both record an analytics
 * event, and the positive button asks the presenter to unfollow using the loaded detail's account
 * id, conversation id and type.
 */
package com.nd.module_im.psp.ui.activity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.sdp.imapp.fix.Hack;

class PspInfoUnfollowDialogCallback extends MaterialDialog.ButtonCallback {
    final PspInfoActivity activity;

    PspInfoUnfollowDialogCallback(PspInfoActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        // With no detail loaded, the positive button still calls super.onPositive but records no
        // event and sends no unfollow request.
        if (this.activity.detail != null) {
            //触发统计
            EventAspect.triggerEvent("IM_public_data","取消关注—确定");

            this.activity.presenter.unfollow(this.activity.detail.getPsp_id(), this.activity.detail.getConv_id(), this.activity.detail.getType());
        }

        super.onPositive(dialog);
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        super.onNegative(dialog);

        EventAspect.triggerEvent("IM_public_data","取消关注—取消");
    }
}
