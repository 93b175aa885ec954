/*
 * Shows a DialogFragment under a tag without stacking copies. A visible dialog already under that
 * tag is left alone, one that is added but hidden is dismissed and rebuilt, one found but not
 * added is reused, and otherwise the builder makes a new one.
 */
package com.nd.hy.android.elearning.compulsorynew.view.utils;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.nd.hy.android.commons.util.Ln;

/**
 * View工具
 */
public class ViewUtil {

    public static <T extends DialogFragment> void safeShowDialogFragment(FragmentManager fm, IDialogBuilder<T> builder, String tag) {
        T dlg = (T) fm.findFragmentByTag(tag);

        if (dlg == null) {
            dlg = builder.build();
        } else {
            if (dlg.isVisible()) {
                return;
            }
        }

        // 如果已经Add过，但是此时又提供了新的builder，那么需要重新构造一个Dialog
        if (dlg.isAdded()) {
            dlg.dismiss();
            dlg = builder.build();
        }

        try {
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(dlg, tag);
            // Allowing state loss lets the show go through even after the host has saved its
            // state; any exception is only logged.
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            Ln.e(e);
        }
    }

    public interface IDialogBuilder<T extends DialogFragment> {

        public T build();
    }

}
