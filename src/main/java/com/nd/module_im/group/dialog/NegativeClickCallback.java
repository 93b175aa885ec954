/*
 * Cancel-button handler for the forward dialog: it reports false to the result listener and then
 * dismisses, which lets the dismiss listener stop the display-name lookup. The listener must be
 * non-null, or the click throws before the dismiss.
 */
package com.nd.module_im.group.dialog;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.sdp.imapp.fix.Hack;

class NegativeClickCallback implements MaterialDialog.SingleButtonCallback {

    final ForwardDialog forward;

    final ForwardDialog.ForwardResultListener listener;

    NegativeClickCallback(ForwardDialog forward, ForwardDialog.ForwardResultListener listener) {
        this.forward = forward;
        this.listener = listener;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        listener.onResult(false);
        dialog.dismiss();
    }
}
