/*
 * Static view helpers for formatting scores, turning an error bundle into a toast, building a
 * colored link span, running a callback when an animation ends and showing a DialogFragment only
 * when one is not already on screen. safeShowDialogFragment looks up the fragment by tag and adds
 * a newly built one only when no visible instance exists. The Sleep variant runs that show on the
 * main thread, then sleeps 500 ms while holding the class lock. The Delayed variant moves that
 * wait to a background task. showRequestServiceError passes a bundle's "message" string to
 * showMessage, which shows a centered toast.
 */
package com.nd.hy.android.course.utils;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;

import com.github.johnpersano.supertoasts.SuperToast;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.commons.util.SafeAsyncTask;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

public class CourseViewUtil {

    /**
     * Factory called only when a new dialog instance is needed, so callers can defer building it.
     */
    public interface IDialogBuilder<T extends DialogFragment> {
        T build();
    }

    public static int getRealDisplayHeight(Window window) {

        Rect rect = new Rect();

        // The visible display frame leaves out areas covered by system decorations, so the height
        // shrinks when, for example, the soft keyboard is open.
        window.getDecorView().getWindowVisibleDisplayFrame(rect);

        return rect.height();
    }

    public static String getFloatString(float score) {
        String scoreText;
        int intScore = (int) score;
        // Whole scores print without a decimal part (3.0 gives "3"). Others are rounded to one
        // decimal: 3.46 gives round(34.6) = 35, then 35 / 10.0 = 3.5.
        if (score == intScore) {
            scoreText = String.valueOf(intScore);
        } else {
            scoreText = String.valueOf(Math.round(score * 10) / 10.0);
        }
        return scoreText;
    }

    public static String getFloatString2(float score) {
        String scoreText;
        int intScore = (int) score;
        if (score == intScore) {
            scoreText = String.valueOf(intScore);
        } else {
            // Same scheme with two decimals: 1.234 gives round(123.4) = 123, then 123 / 100.0 =
            // 1.23.
            scoreText = String.valueOf(Math.round(score * 100) / 100.0);
        }
        return scoreText;
    }

    /**
     * Returns true only when a "message" string was present and shown. A null bundle or a missing
     * key returns false, so the caller can show its own fallback.
     */
    public static boolean showRequestServiceError(Bundle bundle) {
        boolean result = false;
        if (bundle == null) {
            return result;
        }
        String messageText = bundle.getString("message");
        if (messageText != null) {
            showMessage(messageText);
            result = true;
        }
        return result;
    }

    public static SpannableStringBuilder genTrainHintMessage(String startStr, String endStr, int colorId) {
        String url = "";
        String message = startStr + " " + url + " " + endStr;
        SpannableStringBuilder linkSpanStringBuilder = new SpannableStringBuilder(message);
        // URLSpan(Parcel) reads its URL back out of the parcel, so the data position is reset to 0
        // after writing.
        Parcel p = Parcel.obtain();
        p.writeString(url);
        p.setDataPosition(0);
        // Both spans start just after startStr and its separator space and cover exactly url's
        // length.
        linkSpanStringBuilder.setSpan(new URLSpan(p), (startStr + " ").length(), (startStr + " ").length() + url.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        linkSpanStringBuilder.setSpan(new ForegroundColorSpan(AppContextUtil.getContext().getResources().getColor(colorId)), (startStr + " ").length(), (startStr + " ").length() + url.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return linkSpanStringBuilder;
    }

    public static void bindActionForAnimEnd(Animation animation, final Runnable runnable) {
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Runs on every end of the animation; start and repeat events are ignored.
                runnable.run();

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public static <T extends DialogFragment> void safeShowDialogFragment(FragmentManager fragmentManager, IDialogBuilder<T> builder, String tag) {

        T fragment = (T) fragmentManager.findFragmentByTag(tag);

        if (fragment == null) {
            fragment = builder.build();
        } else {
            boolean isVisible = fragment.isVisible();
            // A dialog with this tag is already showing, so nothing is added and no duplicate
            // appears.
            if (isVisible) {
                return;
            }
        }

        // A fragment that is still added but not visible is dismissed and replaced by a fresh
        // instance, so the transaction never adds an already-added fragment.
        boolean isAdd = fragment.isAdded();
        if (isAdd) {
            fragment.dismiss();
            fragment = builder.build();
        }


        try {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(fragment, tag);
            // commitAllowingStateLoss lets the show go ahead even after the host's state is saved.
            // Any exception is only logged and not rethrown.
            ft.commitAllowingStateLoss();
        } catch (Exception ex) {
            Ln.e(ex);
        }
    }

    /**
     * Runs the wait off the calling thread, while the show itself runs on the main thread. The
     * class-level lock together with the sleep spaces successive shows at least 500 ms apart.
     */
    public synchronized static <T extends DialogFragment> void safeShowDialogFragmentDelayed(final FragmentManager fragmentManager, final IDialogBuilder<T> builder, final String tag) {
        new SafeAsyncTask<Void>() {
            @Override
            public Void call() throws Exception {
                safeShowDialogFragmentSleep(fragmentManager, builder, tag);
                return null;
            }
        }.execute();

    }

    public synchronized static <T extends DialogFragment> void safeShowDialogFragmentSleep(final FragmentManager fragmentManager, final IDialogBuilder<T> builder, final String tag) {

        Runnable show = new Runnable() {
            @Override
            public void run() {
                safeShowDialogFragment(fragmentManager, builder, tag);
            }
        };
        // Equal loopers mean the caller is already on the main thread, so the fragment transaction
        // runs directly; otherwise it is posted there.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
        try {
            // The calling thread sleeps here while still holding the class lock.
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private static void showMessage(String messageText) {
        final Context context = AppContextUtil.getContext();
        // Duration is 2000 ms; the toast uses the application context, so no activity is needed.
        SuperToast superToast = SuperToast.create(context, messageText, 2000);
        superToast.setGravity(Gravity.CENTER, 0, 0);
        superToast.show();

    }

    public static void setViewVisibility(View view, int visibility) {
        // setVisibility is called only when the value actually changes.
        if (view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }
}
