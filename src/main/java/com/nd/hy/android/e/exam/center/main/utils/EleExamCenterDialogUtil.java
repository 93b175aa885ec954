/*
 * Shows a DialogFragment under a tag without stacking a second copy. A fragment already found
 * under the tag is reused, and the builder creates a new one when needed. The delayed path runs on
 * a background task that hands the show to the main thread and then sleeps for 0.5 s. Because the
 * sleeping method is synchronized on the class, background callers that arrive together are shown
 * at least half a second apart.
 */
package com.nd.hy.android.e.exam.center.main.utils;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.commons.util.SafeAsyncTask;

public class EleExamCenterDialogUtil {

    /**
     * Supplies a fresh dialog instance whenever none exists under the tag or an added one has to
     * be replaced.
     */
    public interface IDialogBuilder<T extends DialogFragment> {
        T build();
    }

    /**
     * The fragment found by tag is cast to T unchecked. If it is visible, the method returns
     * without doing anything.
     */
    public static <T extends DialogFragment> void safeShowDialogFragment(final FragmentManager fm, IDialogBuilder<T> builder, String tag) {
        T dialogFragment = (T) fm.findFragmentByTag(tag);
        if (dialogFragment == null) {
            dialogFragment = builder.build();
        } else if (dialogFragment.isVisible()) {
            return;// 如果dialog实例已经可见 直接返回
        }
        // 如果已经加到别的FragmentManger中 先dismiss 再重新创建一个dialog实例 再跟新的FragmentManager绑定.
        if (dialogFragment.isAdded()) {
            // A found instance that is added but not visible is dismissed, and a newly built one
            // takes its place.
            dialogFragment.dismiss();
            dialogFragment = builder.build();
        }
        try {
            // Any failure while adding or committing is logged and swallowed, so callers get no
            // signal that the dialog was not shown.
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.add(dialogFragment, tag);
            // 用commitAllowingStateLoss避免当activity状态保存后commit会抛错的问题.
            fragmentTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
            Ln.e(e);
        }
    }

    public synchronized static <T extends DialogFragment> void safeShowDialogFragmentDelayed(final FragmentManager fm, final IDialogBuilder<T> builder, final String tag) {
        new SafeAsyncTask<Void>() {
            @Override
            public Void call() throws Exception {
                safeShowDialogFragmentSleep(fm, builder, tag);
                return null;
            }
        }.execute();
    }

    public synchronized static <T extends DialogFragment> void safeShowDialogFragmentSleep(FragmentManager fm, IDialogBuilder<T> builder, String tag) {
        Runnable show = new Runnable() {
            @Override
            public void run() {
                safeShowDialogFragment(fm, builder, tag);
            }
        };
        // On the main thread the dialog is shown at once. Otherwise the show is only queued, so it
        // may happen after this method returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
        try {
            // The sleep happens while the class lock is held, so the next synchronized caller
            // waits here.
            Thread.sleep(500);// 睡眠0.5s
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
