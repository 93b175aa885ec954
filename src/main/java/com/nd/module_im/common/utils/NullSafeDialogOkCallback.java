/*
 * Confirm-button handler that closes the dialog and then calls onOk only when a listener was
 * given. A dialog built with a null listener still closes without error.
 */
package com.nd.module_im.common.utils;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.sdp.imapp.fix.Hack;

final class NullSafeDialogOkCallback implements MaterialDialog.SingleButtonCallback {
    final ImMaterialDialogUtil.IOnSureDialogListener listener;

    NullSafeDialogOkCallback(ImMaterialDialogUtil.IOnSureDialogListener listener) {
        this.listener = listener;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        dialog.cancel();
        if (null != listener) {
            listener.onOk();
        }
    }
}
