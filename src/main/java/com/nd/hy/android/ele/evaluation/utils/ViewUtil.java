/*
 * Shows a DialogFragment under a tag without stacking a second copy, converts dp to pixels, and
 * defines the builder interface the helper uses to create new dialogs.
 */
package com.nd.hy.android.ele.evaluation.utils;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;

import com.nd.sdp.imapp.fix.Hack;

/**
 * View工具
 */
public class ViewUtil {
    public ViewUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 关闭已显示的DialogFragment
     * <p>
     * 再显示新的Dialog
     *
     * @param fragmentManager fm
     * @param <T>             Dialog
     */
    public static <T extends DialogFragment> void safeShowDialogFragment(FragmentManager fragmentManager, IDialogBuilder<T> builder, String tag) {

        // Reuses whatever fragment the manager already holds under tag, and a visible one means
        // there is nothing to show.
        T fragment = (T) fragmentManager.findFragmentByTag(tag);
        if (fragment == null) {
            fragment = builder.build();
        } else if (fragment.isVisible()) {
            return;
        }

        // A fragment that is added but not visible is dismissed and replaced by a fresh build, so
        // the add below gets an instance the manager does not yet hold.
        if (fragment.isAdded()) {
            fragment.dismiss();
            fragment = builder.build();
        }

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(fragment, tag);
        // commitAllowingStateLoss lets this run after the host has saved its state, at the cost of
        // the dialog not being restored with it.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * dp转px
     */
    public static int dpToPx(Context mContext, float dp) {
        Resources mResources = mContext.getResources();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, mResources.getDisplayMetrics());
        // The cast drops the fraction: 3 dp at density 1.5 is 4.5 px and returns 4.
        return (int) px;
    }

    public interface IDialogBuilder<T extends DialogFragment> {
        T build();
    }
}
