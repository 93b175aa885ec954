/*
 * Adds a dialog fragment under a tag unless one with that tag is already visible. The builder
 * supplies a new instance when none exists or when the existing one is still added.
 */
package com.nd.hy.ele.common.widget.util;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class ShowFragmentUtil {

    public interface IDialogBuilder<T extends DialogFragment> {
        T build();
    }

    public static <T extends DialogFragment> void safeShowDialogFragment(FragmentManager fm
            , IDialogBuilder<T> builder, String tag) {
        T dialog = (T)fm.findFragmentByTag(tag);
        if (dialog == null) {
            dialog = builder.build();
        } else if (dialog.isVisible()) {
            // 已经显示了 不做处理
            return;
        }
        // 被add过 dismiss后添加
        if (dialog.isAdded()) {
            // A fragment that is already added cannot be added again, so it is dismissed and
            // replaced by a freshly built one.
            dialog.dismiss();
            dialog = builder.build();
        }

        try {
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(dialog, tag);
            // This commits even after state has been saved. Any exception is ignored, which just
            // leaves the dialog unshown.
            ft.commitAllowingStateLoss();
        } catch (Exception e) {

        }
    }
}
