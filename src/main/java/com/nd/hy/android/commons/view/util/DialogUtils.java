/*
 * Dialog helpers. safeShowDialogFragment adds a DialogFragment under a tag while avoiding stacked
 * duplicates: it skips a visible instance, reuses an idle one, and rebuilds one that is already
 * added. resetDialogPosition moves a dialog's window by gravity and x/y offsets.
 */
package com.nd.hy.android.commons.view.util;

import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;
import android.view.WindowManager;

import com.nd.sdp.imapp.fix.Hack;

public class DialogUtils {
    public DialogUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 安全的弹出dialog fragment, 使用固定的tag
     *
     * @param fragmentManager {@link FragmentManager}
     * @param builder
     * @param tag             dialog fragment 的tag
     * @param <T>             dialog类型，继承DialogFragment
     */
    public static <T extends DialogFragment> void safeShowDialogFragment(FragmentManager fragmentManager,
                                                                         IDialogBuilder<T> builder,
                                                                         String tag) {
        // The tag lookup finds any fragment already registered, so repeated calls reuse or skip
        // instead of adding copies. The cast assumes whatever sits under this tag is of type T.
        T dialogFlasher = (T) fragmentManager.findFragmentByTag(tag);
        if (dialogFlasher == null) {
            dialogFlasher = builder.build();
        } else if (dialogFlasher.isVisible()) {
            // A dialog under this tag is already on screen, so nothing else is shown.
            return;
        }
        // An instance that is added but not visible is dismissed and replaced by a fresh build, so
        // the transaction below always adds a fragment that is not yet added.
        if (dialogFlasher.isAdded()) {
            dialogFlasher.dismiss();
            dialogFlasher = builder.build();
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(dialogFlasher, tag);
        // commitAllowingStateLoss avoids an IllegalStateException when called after the activity
        // has saved its state. The add may then be lost if that saved state is restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 重置Dialog位置
     *
     * @param dialog
     * @param gravity
     * @param x
     * @param y
     */
    public void resetDialogPosition(Dialog dialog,int gravity, int x, int y) {
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        // Gravity sets what x and y are measured from; with top and left gravity they are offsets
        // from that corner.
        dialogWindow.setGravity(gravity);

        params.x = x; // 新位置X坐标
        params.y = y; // 新位置Y坐标
        // Writing the attributes back is what applies the new position to the window.
        dialogWindow.setAttributes(params);
    }

    public interface IDialogBuilder<T extends DialogFragment> {
        T build();
    }
}
