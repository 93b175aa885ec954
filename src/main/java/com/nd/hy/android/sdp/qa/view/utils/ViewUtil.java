/*
 * Groups view helpers: measuring a window's visible height, adding a DialogFragment under a tag
 * without creating duplicates, and converting dp to pixels. The dialog helper takes a builder so
 * that a new fragment is created only when one is needed.
 */
package com.nd.hy.android.sdp.qa.view.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Window;

import com.nd.sdp.imapp.fix.Hack;

/**
 * ViewUtil
 */
public class ViewUtil {
    public ViewUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取屏幕真实高度(屏幕高度-底部虚拟按键栏高度)
     *
     */
    public static int getRealDisplayHeight(Window window) {
        // The visible display frame excludes areas covered by system bars and an open soft
        // keyboard, so the result shrinks while the keyboard is shown.
        Rect outRec = new Rect();
        window.getDecorView().getWindowVisibleDisplayFrame(outRec);
        return outRec.height();
    }

    /**
     * safeShowDialogFragment
     * @param fragmentManager DialogFragment
     * @param builder IDialogBuilder
     * @param tag tag
     * @param <T> DialogFragment
     */
    public static <T extends DialogFragment> void safeShowDialogFragment(final FragmentManager fragmentManager, final IDialogBuilder<T> builder, final String tag) {
        // 在屏幕方向切换时，可能触发调用两次，须避免冲突
        DialogFragment fragment = (DialogFragment) fragmentManager.findFragmentByTag(tag);
        if (fragment == null) {
            fragment = builder.build();
        } else if (fragment.isVisible()) {
            // 已经显示
            return;
        }

        // A found fragment that is added but not visible is dismissed and rebuilt; one that is not
        // added is reused as is.
        if (fragment.isAdded()) {
            fragment.dismiss();
            fragment = builder.build();
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(fragment, tag);
        // State loss is allowed so the dialog can still be added after the activity has saved its
        // state.
        transaction.commitAllowingStateLoss();
    }
    
    public interface IDialogBuilder<T extends DialogFragment> {
        /**
         * 构造 DialogFragment 回调
         * @return DialogFragment
         */
     T build();
    }

    /**
     * 实现convert dp to px
     */
    public static int dpToPx(Context ctx, float dp) {
        Resources resources = ctx.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // The float result is truncated: 10.5 dp at density 1.5 gives 15.75 and returns 15.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
        return (int) px;
    }


}
