/*
 * Shows DialogFragments by tag without stacking duplicates. safeShowDialogFragment does the work
 * on whatever thread calls it. The Sleep variant moves the show to the main thread and then blocks
 * for 500 ms, and the Delayed variant runs the Sleep variant on a SafeAsyncTask. Callers supply an
 * IDialogBuilder so a fresh instance can be built whenever the old one cannot be reused.
 */
package com.nd.hy.android.e.train.certification.library.utils;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.commons.util.SafeAsyncTask;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Dialog工具类
 */
public class EleTrainDialogUtil {

    public EleTrainDialogUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A visible fragment under the tag means the dialog is already showing, so nothing happens.
     * With no fragment under the tag a new one is built; a found, non-visible one is kept for
     * reuse.
     */
    public static <T extends DialogFragment> void safeShowDialogFragment(final FragmentManager fm, final IDialogBuilder<T> builder, String tag) {
        T dialog = (T) fm.findFragmentByTag(tag);
        if (dialog == null) {
            dialog = builder.build();
        } else if (dialog.isVisible()) {
            return;
        }
        // A found fragment that is still added but not visible is dismissed and replaced by a new
        // build, because a fragment instance that is already added cannot be added again.
        if (dialog.isAdded()) {
            dialog.dismiss();
            dialog = builder.build();
        }
        try {
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(dialog, tag);
            // commitAllowingStateLoss lets the show go through even after the host has saved its
            // state; any exception from the transaction is only logged.
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            Ln.e(e);
        }
    }

    /**
     * 解决了dismiss直接sho的问题
     */
    public static synchronized <T extends DialogFragment> void safeShowDialogFragmentDelayed(final FragmentManager fm, final IDialogBuilder<T> builder, final String tag) {

        // Runs on a background task so the 500 ms sleep below does not block the caller; the show
        // itself runs on the main thread.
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
     * 解决了dismiss直接sho的问题
     */
    public static synchronized <T extends DialogFragment> void safeShowDialogFragmentSleep(final FragmentManager fm, final IDialogBuilder<T> builder, String tag) {
        Runnable show = new Runnable() {
            @Override
            public void run() {
                safeShowDialogFragment(fm, builder, tag);
            }
        };
        // Runs inline when already on the main thread; from any other thread it is posted, so it
        // runs later and the sleep below starts at once.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
        try {
            // Blocks the calling thread for 500 ms. Because the method is static synchronized, a
            // second call waits for the lock until this one ends, which spaces shows apart.
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Factory the show methods call to create a new dialog when none can be reused.
     */
    public interface IDialogBuilder<T extends DialogFragment> {
        public T build();
    }
}
