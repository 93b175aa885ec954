/*
 * Finishes the owning activity when the payment-status polling dialog is cancelled, which
 * PaymentManager.showPollingDialog allows with the back key.
 */
package com.nd.android.store.pay;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnCancelListener {

    final PaymentManager manager;

    CancelListener(PaymentManager manager) {
        this.manager = manager;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        manager.activity.finish();
    }
}
