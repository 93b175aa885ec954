/*
 * Shows a DialogFragment under a tag without stacking duplicates. safeShowDialogFragment looks the
 * tag up in the FragmentManager and returns early if that fragment is visible. It builds a new one
 * through the caller's IDialogBuilder when none exists or when an existing one is still added. It
 * then commits the add with state loss allowed and logs any exception.
 */
package com.nd.hy.android.elearning.specialtycourse.utils;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.nd.hy.android.commons.util.Ln;
import com.nd.sdp.imapp.fix.Hack;

public class ViewUtil {

    public ViewUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 防重复show DialogFragment方法
     */
    public static synchronized <T extends DialogFragment> void safeShowDialogFragment(FragmentManager fm,
            IDialogBuilder<T> builder, String tag) {
        T fragment = (T) fm.findFragmentByTag(tag);
        if (fragment == null) {
            fragment = builder.build();
        } else {
            if (fragment.isVisible()) {
                return;
            }
        }

        // 检查Fragment的状态
        if (fragment.isAdded()) {
            fragment.dismiss();
            fragment = builder.build();
        }

        try{
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(fragment, tag);
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            Ln.e(e);
        }

    }

    public interface IDialogBuilder<T extends DialogFragment> {
        public T build();
    }
}
