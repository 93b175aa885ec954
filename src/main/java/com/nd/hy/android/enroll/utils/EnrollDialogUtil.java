package com.nd.hy.android.enroll.utils;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * Shows the enroll module's dialogs without stacking two of the same tag.
 */
public final class EnrollDialogUtil {

    private EnrollDialogUtil() {
    }

    /**
     * Shows the dialog under tag, building it only when none is shown yet; a dialog of that tag
     * that is added but not visible is replaced by a new one.
     */
    public static <T extends DialogFragment> void safeShowDialogFragment(FragmentManager fm,
                                                                         IDialogBuilder<T> builder, String tag) {
        // A fragment under this tag that is not a DialogFragment throws ClassCastException here.
        T dialog = (T) fm.findFragmentByTag(tag);
        if (dialog == null) {
            dialog = builder.build();
        } else if (dialog.isVisible()) {
            return;
        }
        if (dialog.isAdded()) {
            dialog.dismiss();
            dialog = builder.build();
        }
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(dialog, tag);
        // commitAllowingStateLoss does not throw after the state is saved. In that case the dialog
        // may not come back when the activity is recreated.
        transaction.commitAllowingStateLoss();
    }

    public interface IDialogBuilder<T extends DialogFragment> {
        T build();
    }
}
