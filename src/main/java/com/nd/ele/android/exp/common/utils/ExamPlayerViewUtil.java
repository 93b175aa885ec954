/*
 * Shows a DialogFragment under a tag without stacking copies. A visible dialog with that tag is
 * left alone; otherwise a fresh one from the builder is added and committed, allowing state loss.
 */
package com.nd.ele.android.exp.common.utils;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.nd.hy.android.commons.util.Ln;

/**
 * @Description
 *          类描述：试卷播放界面相关工具类
 */
public class ExamPlayerViewUtil {

    /**
     * Called only when a new dialog is needed, so no instance is built if one with the tag is
     * already visible.
     */
    public interface IDialogBuilder<T extends DialogFragment> {
        T build();
    }

    /**
     * 安全的显示DialogFragment<br/>
     * <ol>
     *     <li>避免在界面被销毁之后显示会IllegalStateException</li>
     *     <li>避免多个相同的DialogFragment同时显示</li>
     * </ol>
     * @param manager
     * @param builder
     * @param tag
     * @param <T>
     */
    public static <T extends DialogFragment> void safeShowDialogFragment(FragmentManager manager,
                                                                         IDialogBuilder<T> builder,
                                                                         String tag) {
        @SuppressWarnings("unchecked")
        T dailog = (T) manager.findFragmentByTag(tag);
        if (dailog == null) {
            //dialog为null则直接new
            dailog = builder.build();
        } else if (dailog.isVisible()) {
            //dialog已经显示，这儿不再显示
            return;
        }

        if (dailog.isAdded()) {
            //dialog还没显示但已经被add的提前dismiss并重新new一个
            dailog.dismiss();
            dailog = builder.build();
        }

        //这儿add & commit可能抛出IllegalStateException，捕获后仅记录日志
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(dailog, tag);
            // Unlike commit, this does not throw when the activity state has already been saved;
            // the transaction may then be lost on restore.
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            Ln.e(e);
        }
    }
}
