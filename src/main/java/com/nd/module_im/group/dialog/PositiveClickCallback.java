/*
 * OK-button handler for the forward dialog: it reports true to the result listener, then dismisses
 * the dialog, which also ends any pending display-name lookup. A null listener throws before the
 * dismiss runs.
 */
package com.nd.module_im.group.dialog;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.sdp.imapp.fix.Hack;

class PositiveClickCallback implements MaterialDialog.SingleButtonCallback {

    final ForwardDialog forward;

    final ForwardDialog.ForwardResultListener listener;

    PositiveClickCallback(ForwardDialog forward, ForwardDialog.ForwardResultListener listener) {
        this.forward = forward;
        this.listener = listener;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        listener.onResult(true);
        dialog.dismiss();
    }
}
