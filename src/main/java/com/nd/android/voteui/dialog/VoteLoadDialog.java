/*
 * Loading dialog built in code. The Builder collects size, message resource, cancelability and
 * cancel listener; build then lays out a horizontal row of a spinner and optional text inside a
 * title-less Dialog. The wrapper exposes only show, dismiss and isShowing, and show and dismiss
 * check the current showing state, so repeated calls do nothing.
 */
package com.nd.android.voteui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中对话框：一个转圈与可选的文字
 */
public class VoteLoadDialog {

    private final Dialog mDialog;

    /**
     * Private, so instances come only from Builder.build.
     */
    private VoteLoadDialog(Dialog dialog) {
        mDialog = dialog;
    }

    public void show() {
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void dismiss() {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    public static class Builder {
        private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int mMessage;
        /**
         * Cancelable by default, so back press dismisses the dialog unless setCanceable(false) is
         * called.
         */
        private boolean mCancelable = true;
        private DialogInterface.OnCancelListener mOnCancelListener;

        public Builder setDialogDimen(int width, int height) {
            mWidth = width;
            mHeight = height;
            return this;
        }

        /** 文字的字符串资源，0 表示不显示文字 */
        public Builder setMessage(int message) {
            mMessage = message;
            return this;
        }

        public Builder setCanceable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            mOnCancelListener = listener;
            return this;
        }

        public VoteLoadDialog build(Activity activity) {
            Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LinearLayout content = new LinearLayout(activity);
            content.setOrientation(LinearLayout.HORIZONTAL);
            content.setGravity(Gravity.CENTER);
            // 16 dp converted to pixels; for example at density 2.0 the padding is 32 px.
            int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
            content.setPadding(padding, padding, padding, padding);
            content.addView(new ProgressBar(activity));
            if (mMessage != 0) {
                TextView text = new TextView(activity);
                text.setText(mMessage);
                // Left padding only, to space the text away from the spinner.
                text.setPadding(padding, 0, 0, 0);
                content.addView(text);
            }
            dialog.setContentView(content);
            // The window may be null, in which case the default size stays.
            if (dialog.getWindow() != null) {
                dialog.getWindow().setLayout(mWidth, mHeight);
            }
            dialog.setCancelable(mCancelable);
            // A null listener is allowed and leaves no cancel listener set.
            dialog.setOnCancelListener(mOnCancelListener);
            return new VoteLoadDialog(dialog);
        }
    }
}
