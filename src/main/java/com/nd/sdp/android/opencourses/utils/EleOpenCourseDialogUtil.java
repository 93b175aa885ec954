package com.nd.sdp.android.opencourses.utils;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.commons.util.SafeAsyncTask;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Dialog显示工具
 */
public class EleOpenCourseDialogUtil {

    public EleOpenCourseDialogUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 安全的显示Dialog<br/>
     * 例如解决onSaveInstanceState后的显示异常,用DialogFragment替代Dialog
     *
     * @param fm      FragmentManager
     * @param builder T- extends from Fragment
     * @param tag     String
     * @param <T>     T - extends from Fragment
     *
     * usage sample
     * 
     * EleOpenCourseDialogUtil.safeShowDialogFragment(
     *      getSupportFragmentManager(),
     *      new EleOpenCourseDialogUtil.IDialogBuilder<LoadingDialog>() {
     *         
     *      @Override
     *      public  LoadingDialog build () {
     *          return LoadingDialog.newInstance(getString(R.string.ele_oc_loading));
     *      }}, "LoadingDialog");
     */
    public static <T extends DialogFragment> void safeShowDialogFragment(FragmentManager fm,
                                                                         IDialogBuilder<T> builder,
                                                                         String tag) {

        // An existing fragment under the tag is reused unless it is already visible, which stops a
        // second copy being shown.
        T fragment = (T) fm.findFragmentByTag(tag);
        if (fragment == null) {
            fragment = builder.build();
        } else if (fragment.isVisible()) {
            return;
        }

        // An added but invisible fragment is dismissed and replaced by a fresh build, so the same
        // instance is never added twice.
        if (fragment.isAdded()) {
            fragment.dismiss();
            fragment = builder.build();
        }

        try {
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(fragment, tag);
            // Allowing state loss lets the dialog be committed after onSaveInstanceState without
            // throwing, at the cost of the commit possibly being lost on restore.
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            Ln.e(e);
        }
    }

    /**
     * Runs the wait on a background task, while the show itself runs on the main thread; the
     * synchronized lock covers only scheduling, not the later show.
     */
    public static synchronized <T extends DialogFragment> void safeShowDialogFragmentDelayed(
            final FragmentManager fm, final IDialogBuilder<T> builder, final String tag) {

        new SafeAsyncTask<Void>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Void call() throws Exception {
                safeShowDialogFragmentSleep(fm, builder, tag);
                return null;
            }
        }.execute();
    }

    /**
     * Synchronized on the class, so with the trailing sleep concurrent callers show dialogs at
     * least 500 ms apart.
     */
    public static synchronized <T extends DialogFragment> void safeShowDialogFragmentSleep(
            final FragmentManager fm, final IDialogBuilder<T> builder, final String tag) {
        Runnable show = new Runnable() {
            @Override
            public void run() {
                safeShowDialogFragment(fm, builder, tag);
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }

        // Pause briefly so back-to-back calls are spaced apart
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }

    public interface IDialogBuilder<T extends DialogFragment> {
        T build();
    }
}
