package com.nd.sdp.ele.android.download.ui.views.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.nd.sdp.ele.android.download.ui.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Asks the user to confirm deleting the selected download tasks; the listener runs on confirm.
 */
public class ConfirmDialogFragment extends DialogFragment {

    public static final String TAG = "ConfirmDialogFragment";

    private View.OnClickListener mOnConfirmListener;

    public ConfirmDialogFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Shows the dialog; an earlier one still showing is replaced.
     */
    public static void show(FragmentManager fragmentManager, View.OnClickListener onConfirmListener) {
        if (fragmentManager == null) {
            return;
        }
        // Whatever is stored under TAG is cast to DialogFragment. Dismissing it first keeps at
        // most one confirm dialog.
        DialogFragment old = (DialogFragment) fragmentManager.findFragmentByTag(TAG);
        if (old != null) {
            // The AllowingStateLoss variant does not throw when the activity's state has already
            // been saved.
            old.dismissAllowingStateLoss();
        }
        ConfirmDialogFragment fragment = new ConfirmDialogFragment();
        fragment.mOnConfirmListener = onConfirmListener;
        // show() commits a transaction and throws IllegalStateException after the host's state has
        // been saved.
        fragment.show(fragmentManager, TAG);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.ele_dl_delete_task_confirm)
                .setNegativeButton(R.string.ele_dl_cancel, (dialog, which) -> dismissAllowingStateLoss())
                .setPositiveButton(R.string.ele_dl_confirm, (dialog, which) -> {
                    // The listener is lost when the fragment is recreated, then confirm only
                    // closes the dialog.
                    if (mOnConfirmListener != null) {
                        // The listener always receives a null view, so it must not use its
                        // argument.
                        mOnConfirmListener.onClick(null);
                    }
                    dismissAllowingStateLoss();
                })
                .create();
    }
}
