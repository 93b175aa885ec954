/*
 * Builds, without showing it, an indeterminate spinner dialog whose message comes from a string
 * resource. The caller decides whether Back cancels it; a touch outside never does.
 */
package com.nd.hy.android.video.player.view.widget;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载中对话框
 */
public final class CusLoadingDialog {

    private CusLoadingDialog() {
    }

    public static ProgressDialog getDialog(Context context, int messageRes, boolean cancelable) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setIndeterminate(true);
        dialog.setMessage(context.getString(messageRes));
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
