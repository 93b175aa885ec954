/*
 * Stops the forward dialog's pending display-name lookup whenever the dialog is dismissed, by a
 * button or otherwise; the field itself is left set after unsubscribing.
 */
package com.nd.module_im.group.dialog;

import android.content.DialogInterface;

import com.nd.sdp.imapp.fix.Hack;

class ForwardDismissListener implements DialogInterface.OnDismissListener {

    final ForwardDialog forward;

    ForwardDismissListener(ForwardDialog forward) {
        this.forward = forward;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (forward.displaySubscription != null) {
            forward.displaySubscription.unsubscribe();
        }
    }
}
