/*
 * Dialog button callback that starts the payment flow when the user confirms. The confirm button
 * hands the stored context, group id and join callback to the presenter's processPayment.
 */
package com.nd.module_im.group.join.payment;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.group.join.GroupJoiner.JoinCallback;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 确认按钮的点击回调
 */
class PositiveClickCallback extends MaterialDialog.ButtonCallback {
    final PayPolicyHandler presenter;
    final Context context;
    final long groupId;
    final JoinCallback callback;

    PositiveClickCallback(PayPolicyHandler presenter, Context context, long groupId, JoinCallback callback) {
        this.presenter = presenter;
        this.context = context;
        this.groupId = groupId;
        this.callback = callback;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Only the positive button is overridden, so the other buttons trigger nothing from this
     * class.
     */
    @Override
    public void onPositive(MaterialDialog dialog) {
        presenter.processPayment(context, groupId, callback);
    }
}
