/*
 * Shows a confirmation dialog built from the ele_etc_dialog_confirm layout. newInstance puts three
 * show flags into the fragment arguments, and the setters keep the texts and the listener in
 * fields. afterCreate reads both once to fill each view and to show or hide it. A tap on either
 * button dismisses the dialog, then tells the listener which button it was.
 */
package com.nd.hy.android.e.train.certification.library.view.widget.custom;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.e.train.certification.brary.R;
import com.nd.hy.android.e.train.certification.library.view.base.BaseDialogFragment;

/**
 * Confirm dialog of the train module: optional title, a message, a "sure" button and an optional
 * cancel button. Texts are set before show(); the listener hears which button was pressed.
 */
public class TrainCertificationConfirmDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Argument keys for the show flags, written by newInstance and read back in afterCreate.
     */
    private static final String KEY_SHOW_TITLE = "show_title";
    private static final String KEY_SHOW_CONTENT = "show_content";
    private static final String KEY_SHOW_CANCEL = "show_cancel";

    private String mTitle;
    private String mContent;
    private String mSureStr;
    private String mCancelStr;
    private OnConfirmListener mOnConfirmListener;

    /**
     * The flags travel in the fragment arguments so they are in place when afterCreate runs; the
     * texts come later through the setters, before the dialog is shown.
     */
    public static TrainCertificationConfirmDialog newInstance(boolean showTitle, boolean showContent, boolean showCancel) {
        TrainCertificationConfirmDialog dialog = new TrainCertificationConfirmDialog();
        Bundle args = new Bundle();
        args.putBoolean(KEY_SHOW_TITLE, showTitle);
        args.putBoolean(KEY_SHOW_CONTENT, showContent);
        args.putBoolean(KEY_SHOW_CANCEL, showCancel);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_etc_dialog_confirm;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // Without arguments, an empty bundle gives the defaults: title hidden, content shown (its
        // default below is true) and cancel hidden.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        TextView tvTitle = findView(R.id.tv_title);
        TextView tvContent = findView(R.id.tv_content);
        TextView tvSure = findView(R.id.tv_sure);
        TextView tvCancel = findView(R.id.tv_cancel);
        if (tvTitle != null) {
            tvTitle.setVisibility(args.getBoolean(KEY_SHOW_TITLE) ? View.VISIBLE : View.GONE);
            // A null text keeps the layout's own text, but an empty string still replaces it,
            // unlike the button texts below.
            if (mTitle != null) {
                tvTitle.setText(mTitle);
            }
        }
        if (tvContent != null) {
            tvContent.setVisibility(args.getBoolean(KEY_SHOW_CONTENT, true) ? View.VISIBLE : View.GONE);
            if (mContent != null) {
                tvContent.setText(mContent);
            }
        }
        // The sure button's visibility is never changed here, so it keeps whatever the layout
        // gives it.
        if (tvSure != null) {
            if (!TextUtils.isEmpty(mSureStr)) {
                tvSure.setText(mSureStr);
            }
            tvSure.setOnClickListener(this);
        }
        // The texts are read only here, so a setter called after the view is built does not change
        // what is shown.
        if (tvCancel != null) {
            tvCancel.setVisibility(args.getBoolean(KEY_SHOW_CANCEL) ? View.VISIBLE : View.GONE);
            if (!TextUtils.isEmpty(mCancelStr)) {
                tvCancel.setText(mCancelStr);
            }
            tvCancel.setOnClickListener(this);
        }
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public void setSureStr(String sureStr) {
        mSureStr = sureStr;
    }

    public void setCancelStr(String cancelStr) {
        mCancelStr = cancelStr;
    }

    public void setOnConfirmClickListener(OnConfirmListener listener) {
        mOnConfirmListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Dismissing first closes the dialog even when no listener is set.
        dismiss();
        if (mOnConfirmListener == null) {
            return;
        }
        // The view id picks the callback; a click from any other view calls neither one.
        if (v.getId() == R.id.tv_sure) {
            mOnConfirmListener.onConfirm();
        } else if (v.getId() == R.id.tv_cancel) {
            mOnConfirmListener.onCancle();
        }
    }

    public interface OnConfirmListener {
        void onConfirm();

        void onCancle();
    }
}
