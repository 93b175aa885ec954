/*
 * Builds and shows toasts from any thread. show takes the text from a string or a resource id,
 * asks a shared filter whether the same text is still within its last toast's time, and posts the
 * toast to the main looper when called off it. The filter state is static and guarded by the class
 * lock, so repeats are caught across builders and threads.
 */
package com.nd.sdp.android.mutual.frame.view.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;

/**
 * Shows toasts but filters repeats: the same text asked for again while its previous toast is
 * still within its time is dropped.
 */
public final class ToastFilterHelper {

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());
    private static String sLastMsg;
    private static long sLastShownAt;
    private static int sLastTime;

    private ToastFilterHelper() {
    }

    /**
     * Drops the text when it equals the last shown one and less than that toast's time has passed;
     * e.g. a 1500 ms toast shown at 10000 blocks the same text until 11500.
     */
    private static synchronized boolean shouldShow(String msg, int time) {
        long now = SystemClock.elapsedRealtime();
        if (TextUtils.equals(msg, sLastMsg) && now - sLastShownAt < sLastTime) {
            return false;
        }
        sLastMsg = msg;
        sLastShownAt = now;
        sLastTime = time;
        return true;
    }

    public static class ToastBuilder {
        private String mMsg;
        /**
         * 0 means no resource id; a String set with the other setter wins over it.
         */
        private int mMsgId;
        private int mTime = 1500;

        public ToastBuilder setToastMsg(String msg) {
            mMsg = msg;
            return this;
        }

        public ToastBuilder setToastMsg(int id) {
            mMsgId = id;
            return this;
        }

        /**
         * @param time milliseconds; up to 2000 shows a short toast, longer a long one
         */
        public ToastBuilder setToastTime(int time) {
            mTime = time;
            return this;
        }

        public void show() {
            final Context context = AppContextUtil.getContext();
            if (context == null) {
                return;
            }
            final String msg = mMsg != null ? mMsg : (mMsgId != 0 ? context.getString(mMsgId) : null);
            if (TextUtils.isEmpty(msg) || !shouldShow(msg, mTime)) {
                return;
            }
            // The time only chooses between the two Toast durations: 1500 gives a short toast,
            // 2500 a long one.
            final int duration = mTime > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
            Runnable showIt = new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, msg, duration).show();
                }
            };
            if (Looper.myLooper() == Looper.getMainLooper()) {
                showIt.run();
            } else {
                sMainHandler.post(showIt);
            }
        }
    }
}
