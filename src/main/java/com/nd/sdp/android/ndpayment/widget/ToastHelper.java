/*
 * Shows a toast built from the payment toast layout, with the message in its title TextView and
 * the toast's default duration and position.
 */
package com.nd.sdp.android.ndpayment.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.sdp.android.ndpayment.R;

/**
 * toast工具方法
 */
public class ToastHelper {

    /**
     * 弹出一个toast提示给用户
     */
    public static void showToast(Context context, String message) {

        // 创建toast面板
        View toastView = LayoutInflater.from(context).inflate(R.layout.payment_common_toast_layout, null);

        // The inflated layout must contain this id, or setText throws a NullPointerException.
        TextView tv = (TextView) toastView.findViewById(R.id.payment_common_toast_title);

        tv.setText(message);

        Toast toast = new Toast(context);

        toast.setView(toastView);

        // 显示toast
        toast.show();
    }
}
