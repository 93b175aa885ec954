/*
 * Shows at most one toast at a time. While a toast is tracked in mToast, new messages only replace
 * its text. A delayed Handler message clears mToast after the display time, so the next call
 * creates a fresh toast.
 */
package com.nd.hy.android.course.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;

public class ToastUtil {

    public static final int DURATION_SHORT = 2000;
    public static final int DURATION_LONG = 3500;

    private static Toast mToast;
    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mToast = null;
        }
    };

    /**
     * 单例Toast,防止连续弹出多条Toast消息
     */
    public static void showSignToast(int resourceId) {
        showSignToast(AppContextUtil.getString(resourceId));
    }

    /**
     * 单例Toast,防止连续弹出多条Toast消息
     */
    public static void showSignToast(CharSequence msg) {
        showSignToast(AppContextUtil.getContext(), msg, Toast.LENGTH_SHORT);
    }

    private static void showSignToast(Context context, CharSequence message, int duration) {
        if (mToast == null) {
            mToast = Toast.makeText(context, message, duration);
            mToast.show();
            // Short toasts stay tracked for 2000 ms, and any other duration for 3500 ms.
            mHandler.sendEmptyMessageDelayed(0, duration == Toast.LENGTH_SHORT ? DURATION_SHORT : DURATION_LONG);
        } else {
            mToast.setText(message);
        }
    }
}
