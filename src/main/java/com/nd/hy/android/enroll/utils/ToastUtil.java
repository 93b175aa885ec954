/*
 * Keeps one toast on screen at a time. While a toast is cached, a new message replaces its text
 * instead of adding a second toast. A delayed handler message clears the cache after the duration,
 * so the next call creates a new toast.
 */
package com.nd.hy.android.enroll.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;

public class ToastUtil {

    /**
     * Delays in milliseconds after which the cached toast is dropped.
     */
    public static final int DURATION_SHORT = 2000;
    public static final int DURATION_LONG = 3500;
    private static Toast mToast;
    private static Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            mToast = null;
        }
    };

    public static void showSignToast(int resourceId) {
        showSignToast(AppContextUtil.getString(resourceId));
    }

    public static void showSignToast(CharSequence msg) {
        showSignToast(AppContextUtil.getContext(), msg, Toast.LENGTH_SHORT);
    }

    private static void showSignToast(Context context, CharSequence msg, int duration) {
        if (mToast == null) {
            mToast = Toast.makeText(context, msg, duration);
            mToast.show();
            // Chooses 2000 ms for LENGTH_SHORT and 3500 ms for any other length.
            mHandler.sendEmptyMessageDelayed(0, duration == Toast.LENGTH_SHORT ? DURATION_SHORT : DURATION_LONG);
        } else {
            mToast.setText(msg);
        }
    }
}
