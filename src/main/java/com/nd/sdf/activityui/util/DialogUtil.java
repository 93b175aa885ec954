/*
 * Builds and immediately shows an indeterminate spinner progress dialog, returning it so the
 * caller can dismiss it later.
 */
package com.nd.sdf.activityui.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

/**
 * 弹框工具类
 *
 */

public class DialogUtil {
    public static final String TAG = DialogUtil.class.getSimpleName();

    public static ProgressDialog showProgressDialog_(Context context, String title, String msg) {
        ProgressDialog mProgDialog = new ProgressDialog(context);
        // An empty or null title or message is skipped, which leaves the dialog's default in
        // place.
        if (!TextUtils.isEmpty(title)) {
            mProgDialog.setTitle(title);
        }
        if (!TextUtils.isEmpty(msg)) {
            mProgDialog.setMessage(msg);
        }
        mProgDialog.setIndeterminate(true);
        mProgDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);// 设置风格为圆形进度条
        mProgDialog.show();
        return mProgDialog;
    }

}
