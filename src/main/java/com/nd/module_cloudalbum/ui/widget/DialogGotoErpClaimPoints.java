/*
 * A one-message dialog fragment that points the user to claiming points in ERP.
 */
package com.nd.module_cloudalbum.ui.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.nd.module_cloudalbum.R;

/**
 * 自拍任务已完成时的提示：去 ERP 领取积分
 */
public class DialogGotoErpClaimPoints extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // An OK button with a null listener simply dismisses the dialog.
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.cloudalbum_goto_erp_claim_points)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
