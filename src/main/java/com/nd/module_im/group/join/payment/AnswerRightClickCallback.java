/*
 * Positive-button callback for the answer-right policy. It takes the question from the first
 * parameter of the owning handler's policy and opens the input-message screen for the group with
 * that question.
 */
package com.nd.module_im.group.join.payment;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.group.verification.activity.GroupVerificationReqInputMsgActivity;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.verifyStrategy.param.impl.ParamQA;

class AnswerRightClickCallback extends MaterialDialog.ButtonCallback {
    final AnswerRightPolicyHandler owner;

    final Context context;

    final long groupId;

    AnswerRightClickCallback(AnswerRightPolicyHandler owner, Context context, long groupId) {
        this.owner = owner;
        this.context = context;
        this.groupId = groupId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void onPositive(MaterialDialog dialog) {
        // The first parameter must be a ParamQA here, unlike the ParamQ that the plain answer
        // policy casts to.
        ParamQA param = (ParamQA) owner.policy.getParam().get(0);
        String question = param.getQuestion();
        GroupVerificationReqInputMsgActivity.start(context, groupId, question);
    }
}
