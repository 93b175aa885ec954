/*
 * Shows a centred, fixed-width loading dialog with an optional progress spinner and message,
 * forwarding taps anywhere on its root view to a caller-supplied click listener. The message and
 * spinner visibility are stored by the setters and only applied in afterCreate, so they must be
 * set before the view is built. The back key is swallowed while mCanCancel is false, and touches
 * outside are always ignored.
 */
package com.nd.hy.android.problem.extras.view.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.extras.R;
import com.nd.hy.android.problem.extras.view.base.BaseProblemDialogFragment;
import com.nd.sdp.imapp.fix.Hack;

public class ProblemLoadingDialog extends BaseProblemDialogFragment implements View.OnClickListener,
        DialogInterface.OnKeyListener {

    private ProgressBar mProgressBar;
    private TextView mTvContent;
    private OnClickListener mClickListener;

    private String mContent;
    private boolean mProgressShowed;
    /**
     * Read on every key event, so calling setCanCancel takes effect immediately, even while the
     * dialog is showing.
     */
    private boolean mCanCancel = true;

    public ProblemLoadingDialog() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static ProblemLoadingDialog newInstance() {
        return new ProblemLoadingDialog();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hy_pbm_dialog_loading;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        mProgressBar = (ProgressBar) mRootView.findViewById(R.id.pbm_pb_loading);
        mTvContent = (TextView) mRootView.findViewById(R.id.pbm_tv_loading);
        // The whole root view is clickable, so a tap anywhere on the dialog content reaches
        // mClickListener.
        mRootView.setOnClickListener(this);
        if (mContent != null) {
            mTvContent.setText(mContent);
        }
        // The spinner is hidden unless setProgressBar(true) was called first, because
        // mProgressShowed defaults to false.
        mProgressBar.setVisibility(mProgressShowed ? View.VISIBLE : View.GONE);
        getDialog().setOnKeyListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        int width = AppContextUtil.getContext().getResources().getDimensionPixelOffset(R.dimen.hy_pbm_confirm_dialog_width);
        getDialog().getWindow().setLayout(width, LayoutParams.WRAP_CONTENT);
        getDialog().getWindow().getAttributes().gravity = Gravity.CENTER;
        getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        if (mClickListener != null) {
            mClickListener.onClick(v);
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Both the down and up events of a back press are consumed while cancelling is off; every
        // other key is left to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && !mCanCancel) {
            return true;
        }
        return false;
    }

    public void setClickListener(OnClickListener clickListener) {
        mClickListener = clickListener;
    }

    /**
     * Returns null until afterCreate has run; afterwards the view can be changed directly, for
     * example to update the message.
     */
    public ProgressBar getProgressBar() {
        return mProgressBar;
    }

    public TextView getTvContent() {
        return mTvContent;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public void setProgressBar(boolean visible) {
        mProgressShowed = visible;
    }

    public void setCanCancel(boolean isCancel) {
        mCanCancel = isCancel;
    }
}
