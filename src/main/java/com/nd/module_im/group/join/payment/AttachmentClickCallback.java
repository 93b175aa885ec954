/*
 * Positive-button callback for the attachment policy. It reads the tip text from the owning
 * handler's policy and opens the file request screen for the group with that tip.
 */
package com.nd.module_im.group.join.payment;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.group.verification.activity.GroupVerificationReqMsgFileActivity;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.verifyStrategy.param.impl.ParamTip;

class AttachmentClickCallback extends MaterialDialog.ButtonCallback {
    final AttachmentPolicyHandler owner;

    final Context context;

    final long groupId;

    AttachmentClickCallback(AttachmentPolicyHandler owner, Context context, long groupId) {
        this.owner = owner;
        this.context = context;
        this.groupId = groupId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void onPositive(MaterialDialog dialog) {
        // Requires the owner's policy to be set and its first parameter to be a ParamTip.
        ParamTip param = (ParamTip) owner.policy.getParam().get(0);
        String tip = param.getTip();
        GroupVerificationReqMsgFileActivity.start(context, groupId, tip);
    }
}
