/*
 * Positive-button callback for the answer policy. It reads the question from the owning handler's
 * policy and opens the answer screen for the group with that question.
 */
package com.nd.module_im.group.join.payment;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.group.verification.activity.GroupVerificationReqAnswerActivity;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.verifyStrategy.param.impl.ParamQ;

class AnswerClickCallback extends MaterialDialog.ButtonCallback {
    final AnswerPolicyHandler owner;

    final Context context;

    final long groupId;

    AnswerClickCallback(AnswerPolicyHandler owner, Context context, long groupId) {
        this.owner = owner;
        this.context = context;
        this.groupId = groupId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void onPositive(MaterialDialog dialog) {
        // Requires setPolicy to have run on the owner and the policy's first parameter to be a
        // ParamQ; JoinResultDispatcher sets the policy before the dialog is shown.
        ParamQ params = (ParamQ) owner.policy.getParam().get(0);
        String question = params.getQuestion();
        GroupVerificationReqAnswerActivity.start(context, groupId, question);
    }
}
