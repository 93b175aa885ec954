/*
 * Shows an untitled wait dialog holding only an indeterminate spinning progress bar on a
 * transparent window background; outside touches do not close it.
 */
package com.nd.sdp.star.wallet.module.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * 钱包请求进行中时显示的等待框：一个转圈的进度条，点外面不关闭。
 */
public class WalletDialog extends Dialog {

    public WalletDialog(Context context) {
        super(context);
        // Must come before setContentView, since a window feature cannot be requested once content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        setContentView(progressBar);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Only outside touches are blocked; cancelability is left as is, so the back key can still
        // close it.
        setCanceledOnTouchOutside(false);
    }
}
