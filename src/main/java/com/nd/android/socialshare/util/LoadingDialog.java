/*
 * Wraps one ProgressDialog; show and hide check isShowing, so repeated showLoading calls only
 * update the message.
 */
package com.nd.android.socialshare.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载中的转圈框
 */
public class LoadingDialog {

    private final ProgressDialog mDialog;

    public LoadingDialog(Context context) {
        mDialog = new ProgressDialog(context);
        // Cancelable, so back can close it without hideLoading being called.
        mDialog.setCancelable(true);
    }

    public void showLoading(String message) {
        mDialog.setMessage(message);
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void hideLoading() {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
