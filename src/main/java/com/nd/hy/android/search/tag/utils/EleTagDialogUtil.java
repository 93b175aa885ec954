/*
 * Shows a DialogFragment through a FragmentManager under a tag without stacking a second visible
 * copy. safeShowDialogFragment either reuses a hidden fragment found under the tag or asks the
 * builder for a new one, then adds it in a transaction committed with state loss allowed.
 * safeShowDialogFragmentSleep runs that call on the main looper and then blocks the calling thread
 * for 500 ms. safeShowDialogFragmentDelayed runs it inside a SafeAsyncTask so the wait happens off
 * the caller.
 */
package com.nd.hy.android.search.tag.utils;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.commons.util.SafeAsyncTask;

public class EleTagDialogUtil {

    /**
     * 安全地显示DialogFragment
     *
     * @param fm
     *            {@link FragmentManager}
     * @param tag
     *            DialogFragment的Tag
     * @param builder
     *            {@link IDialogBuilder}
     */
    public static <T extends DialogFragment> void safeShowDialogFragment(FragmentManager fm, IDialogBuilder<T> builder,
            String tag) {

        // The tag lookup picks the case: with no fragment a fresh one is built, a present but
        // hidden one is reused, and a visible one makes the call a no-op, so repeated taps never
        // open two copies.
        final Fragment fragmentByTag = fm.findFragmentByTag(tag);
        T dialog;
        if (fragmentByTag == null) {
            dialog = builder.build();
        } else if (!fragmentByTag.isVisible()) {
            dialog = (T) fragmentByTag;
        } else {
            return;
        }

        // An instance that is already added cannot be added again in a new transaction, so it is
        // dismissed and rebuilt; a found fragment is reused only when it is not added.
        if (dialog.isAdded()) {
            dialog.dismiss();
            dialog = builder.build();
        }

        try {
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(dialog, tag);
            // Unlike commit, this does not throw after the host has saved its state; any other
            // exception from the transaction is logged rather than propagated.
            ft.commitAllowingStateLoss();
        } catch (Exception exception) {
            Ln.e(exception);
        }
    }

    /**
     * 在后台任务中显示dialog，显示后等待500毫秒
     */
    public static synchronized <T extends DialogFragment> void safeShowDialogFragmentDelayed(final FragmentManager fm,
            final IDialogBuilder<T> builder, final String tag) {
        // Runs the wait off the calling thread; the show itself runs on the main thread.
        new SafeAsyncTask<Void>() {

            @Override
            public Void call() throws Exception {
                safeShowDialogFragmentSleep(fm, builder, tag);
                return null;
            }
        }.execute();
    }

    public static synchronized <T extends DialogFragment> void safeShowDialogFragmentSleep(FragmentManager fm,
            IDialogBuilder<T> builder, String tag) {
        Runnable show = new Runnable() {
            @Override
            public void run() {
                safeShowDialogFragment(fm, builder, tag);
            }
        };
        // Transactions must run on the main thread: there the show runs at once, from any other
        // thread it is posted to the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
        try {
            // The sleep runs while the class lock is held, so back-to-back calls start their shows
            // at least 500 ms apart; on the main thread this also blocks the UI for that time.
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Dialog构建器接口
     *
     */
    public static interface IDialogBuilder<T extends DialogFragment> {
        /**
         * Called for every fresh dialog, and possibly twice in one show when the found instance
         * was already added.
         */
        T build();
    }

}
