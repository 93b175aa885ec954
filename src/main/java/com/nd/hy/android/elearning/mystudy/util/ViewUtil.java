/*
 * Provides view helpers that read the window's visible height, format floats briefly, and show a
 * DialogFragment under a tag without adding it twice.
 */
package com.nd.hy.android.elearning.mystudy.util;

import android.graphics.Rect;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;

import com.nd.hy.android.commons.util.Ln;

public class ViewUtil {

    public static int getRealDisplayHeight(Window window) {
        Rect rect = new Rect();
        // The visible frame leaves out window areas such as the status bar and an open soft
        // keyboard, so the height shrinks while the keyboard is shown.
        window.getDecorView().getWindowVisibleDisplayFrame(rect);
        return rect.height();
    }

    public static String getFloatString(float f) {
        int fi = (int) f;
        // Whole values print without a decimal point: 3.0f gives "3", while 3.14f gives
        // round(31.4) / 10.0 = "3.1".
        if (f == fi) {
            return String.valueOf(fi);
        }
        // 保留一位小数
        return String.valueOf(Math.round(f * 10) / 10.0);
    }

    public static String getFloatString2(float f) {
        int fi = (int) f;
        if (f == fi) {
            return String.valueOf(fi);
        }
        // Same as above with two decimals: 1.256f gives round(125.6) = 126, and 126 / 100.0 =
        // "1.26".
        return String.valueOf(Math.round(f * 100) / 100.0);
    }

    public static interface IDialogBuilder<T extends DialogFragment> {
        public T build();
    }

    public static <T extends DialogFragment> void safeShowDialogFragment(FragmentManager fm, IDialogBuilder<T> builder, String tag) {
        DialogFragment dialogFrag = (DialogFragment) fm.findFragmentByTag(tag);
        // If no fragment has this tag, a new dialog is built; if one is already visible, the
        // method returns and nothing is added.
        if (dialogFrag == null) {
            dialogFrag = builder.build();
        } else if (dialogFrag.isVisible()) {
            return;
        }
        // A dialog that is added but not visible is dismissed and replaced by a new instance,
        // because adding the same fragment again throws.
        if (dialogFrag.isAdded()) {
            dialogFrag.dismiss();
            dialogFrag = builder.build();
        }
        try {
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(dialogFrag, tag);
            // Committing with state loss avoids the exception thrown after onSaveInstanceState;
            // any other failure is only logged.
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            Ln.e(e);
        }
    }
}
