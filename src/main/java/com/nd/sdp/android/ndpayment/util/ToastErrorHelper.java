/*
 * Turns an exception into a short toast centered on screen, preferring the message of its cause.
 */
package com.nd.sdp.android.ndpayment.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Toast异常消息帮助类
 */

public class ToastErrorHelper {
    /**
     * 弹出显示消息
     *
     * @param context 上下文
     * @param e       显示的异常
     */
    public static void showError(Context context, Exception e) {
        if (e == null) {
            return;
        }
        // A cause wins even when the outer message is set, and the cause's message is not checked
        // for emptiness. With no cause, an empty or null message shows nothing, as does a null
        // exception.
        if (e.getCause() != null) {
            Toast toast = Toast.makeText(context, e.getCause().getMessage(), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else if (!TextUtils.isEmpty(e.getMessage())) {
            Toast toast = Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }
}
