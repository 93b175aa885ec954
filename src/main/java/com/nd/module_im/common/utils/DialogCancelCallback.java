/*
 * Handles a dialog's cancel button by closing the dialog first and then calling the listener's
 * onCancel. The listener is used without a null check, so it must be non-null;
 * NullSafeDialogCancelCallback accepts a null listener.
 */
package com.nd.module_im.common.utils;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 点击取消
 *  */
final class DialogCancelCallback implements MaterialDialog.SingleButtonCallback {
    final ImMaterialDialogUtil.IOnSureDialogListener listener;

    DialogCancelCallback(ImMaterialDialogUtil.IOnSureDialogListener listener) {
        this.listener = listener;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        dialog.cancel();
        listener.onCancel();
    }
}
