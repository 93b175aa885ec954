/*
 * Positive-button callback for the admin-confirm policy. The positive button opens the screen for
 * writing a verification request to the group given at construction, and this class adds nothing
 * for the negative button.
 */
package com.nd.module_im.group.join.payment;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.group.verification.activity.GroupVerificationReqMsgVerifyActivity;
import com.nd.sdp.imapp.fix.Hack;

class AdminConfirmClickListener extends MaterialDialog.ButtonCallback {
    final AdminConfirmPolicyHandler owner;

    final Context context;

    final long groupId;

    AdminConfirmClickListener(AdminConfirmPolicyHandler owner, Context context, long groupId) {
        this.owner = owner;
        this.context = context;
        this.groupId = groupId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        GroupVerificationReqMsgVerifyActivity.start(context, groupId);
    }
}
