/*
 * Handles the confirm button of the cancel-success dialog. It returns the order id under ORDER_ID
 * with RESULT_OK and closes the cancel screen, reaching that screen through the
 * CancelOrderCallback that built this object.
 */
package com.nd.android.store.view.activity;

import android.app.Activity;
import android.content.Intent;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.sdp.imapp.fix.Hack;

class CancelSuccessDialogCallback extends MaterialDialog.ButtonCallback {
    final CancelOrderCallback listener;

    CancelSuccessDialogCallback(CancelOrderCallback listener) {
        super();
        this.listener = listener;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
               public void onPositive(MaterialDialog dialog) {
                   Intent data = new Intent();
                   data.putExtra("ORDER_ID", listener.activity.mOrderId);
                    // setResult comes before finish so that the result is attached when the screen
                    // closes.
                    listener.activity.setResult(Activity.RESULT_OK, data);
                    listener.activity.finish();
               }
}
