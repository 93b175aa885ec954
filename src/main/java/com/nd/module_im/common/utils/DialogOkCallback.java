/*
 * Handles a dialog's confirm button by closing the dialog first and then calling the listener's
 * onOk. The listener is used without a null check, so it must be non-null;
 * NullSafeDialogOkCallback accepts a null listener.
 */
package com.nd.module_im.common.utils;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 点击确定
 *  */
final class DialogOkCallback implements MaterialDialog.SingleButtonCallback {
    final ImMaterialDialogUtil.IOnSureDialogListener listener;

    DialogOkCallback(ImMaterialDialogUtil.IOnSureDialogListener listener) {
        this.listener = listener;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        dialog.cancel();
        listener.onOk();
    }
}
