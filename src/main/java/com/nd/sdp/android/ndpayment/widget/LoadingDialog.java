/*
 * Modal waiting dialog that shows the payment loading layout under the PaymentLoadingDialog style
 * and does not close on taps outside it.
 */
package com.nd.sdp.android.ndpayment.widget;

import android.app.Dialog;
import android.content.Context;

import com.nd.sdp.android.ndpayment.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * loading等待自定义控件
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        this(context, R.style.PaymentLoadingDialog);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
        initView(context);
    }

    private void initView(Context context) {
        setContentView(R.layout.payment_common_loading_layout);
        // A touch outside the dialog leaves it showing, so the wait indicator stays until code
        // dismisses it.
        setCanceledOnTouchOutside(false);
    }

}
