/*
 * Base dialog for typing and sending a length-limited text reply, with the title and the actual
 * submit left to subclasses. On creation it widens the dialog to the screen width, looks up its
 * views, adopts the subclass limit, wires the send and cancel buttons and a text watcher, and then
 * shows the title and the initial counter. The keyboard opens after a short delay. While the user
 * types, a counter shows how many characters remain. Tapping send swaps the send button for a
 * progress bar and validates the text before handing it to doSubmit. onDismiss shows an optional
 * success message and closes the dialog half a second later.
 */
package com.nd.hy.android.ele.evaluation.view.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.hy.android.ele.evaluation.R;
import com.nd.hy.android.ele.evaluation.utils.FastClickUtils;
import com.nd.hy.android.ele.evaluation.utils.LayoutDirectionUtil;
import com.nd.hy.android.ele.evaluation.view.base.BaseDialogFragment;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

/**
 * Subclasses must implement doSubmit. They may override getMaxLength, getStringResourceId and
 * canContentEmpty to change the limit, the title and the empty-input rule.
 */
public abstract class CommonReplyDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    protected EditText mEtContent;

    protected TextView mTvLengthTips,tvCenter;
    protected TextView mTvCancel, mTvSend;
    protected ProgressBar mPbSending;

    /**
     * Character limit used by both the counter and validation. The counter shows maxLength minus
     * the current length, so it goes negative once the text is too long.
     */
    protected int maxLength = 100;

    @Override
    protected int getLayoutId() {
        return R.layout.ele_evaluation_dialog_common_reply;
    }

    /**
     * Order matters: views must be found before bindListener and initView touch them, and
     * maxLength must be set before initView writes the initial counter.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initDialog();
        findViews();
        // Copies any subclass override of getMaxLength into the field, so updateLengthTips and
        // judgeInput use the subclass limit.
        setMaxLength(getMaxLength());
        bindListener();
        initView();

    }

    /**
     * Sets only the window width to the display width in pixels and leaves the other window
     * attributes as they are. It needs getDialog() to be non-null, so it runs from afterCreate.
     */
    private void initDialog() {
        Dialog dialog = getDialog();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        // 设置Dialog的宽度
        layoutParams.width = displayMetrics.widthPixels;

        dialog.getWindow().setAttributes(layoutParams);
    }

    protected void findViews() {
        mEtContent = (EditText) getViewWithoutButterKnife(R.id.et_content);
        mTvLengthTips = (TextView) getViewWithoutButterKnife(R.id.tv_reply_count);
        tvCenter = (TextView) getViewWithoutButterKnife(R.id.ele_qa_tv_center);
        mTvCancel = (TextView) getViewWithoutButterKnife(R.id.ele_qa_tv_cancel);
        mTvSend = (TextView) getViewWithoutButterKnife(R.id.ele_qa_tv_send);
        mPbSending = (ProgressBar) getViewWithoutButterKnife(R.id.ele_qa_pb_sending);
    }



    private void setMaxLength(int length) {
        this.maxLength = length;
    }



    protected int getMaxLength() {
        return maxLength;
    }




    /**
     * The counter starts at the full limit, for example 100, because the field is still empty.
     */
    protected void initView() {
        tvCenter.setText(getString(getStringResourceId()));
        mTvLengthTips.setText(String.valueOf(maxLength));
        // Focus and the keyboard request are posted 300 ms later. If the fragment has lost its
        // activity by then, the runnable does nothing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) {
                    return;
                }

                mEtContent.setFocusable(true);
                mEtContent.setFocusableInTouchMode(true);
                mEtContent.requestFocus();
                InputMethodManager inputManager =
                        (InputMethodManager) mEtContent.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mEtContent, 0);
            }
        }, 300);

        // setTextDirection exists only from API 17 (JELLY_BEAN_MR1), so right-to-left text
        // direction is applied only there and only when the layout is RTL.
        if (LayoutDirectionUtil.isLayoutDirectionRtl(getActivity()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mEtContent.setTextDirection(View.TEXT_DIRECTION_RTL);
        }
    }

    /**
     * 子类描述，即tvCenter文本资源id
     */
    protected int getStringResourceId() {
        return 0;
    }

    protected void bindListener() {
        mTvSend.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);

        mEtContent.addTextChangedListener(mTextWatcher);
    }

    @Override
    public void onClick(View v) {
        // Rapid repeated taps are ignored, so send cannot start two submissions through quick
        // double clicks.
        if (FastClickUtils.isFastDoubleClick()) {
            return;
        }

        int viewId = v.getId();
        if (viewId == R.id.ele_qa_tv_cancel) {
            dismiss();
        } else if (viewId == R.id.ele_qa_tv_send) {
            // Send is hidden and progress shown before validation. judgeInput restores both when
            // the input is rejected; on acceptance they stay as they are while doSubmit runs.
            mPbSending.setVisibility(View.VISIBLE);
            mTvSend.setVisibility(View.GONE);
            judgeInput();
        }
    }

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reads the whole current text rather than s, then moves the caret to the end after
            // each change.
            updateLengthTips(mEtContent.getText().toString());
            mEtContent.setSelection(s.length());
        }
    };

    /**
     * 更新剩余提示输入数量
     */
    private void updateLengthTips(String content) {
        if (content.length() <= maxLength) {
            mTvLengthTips.setTextColor(AppContextUtil.getColor(R.color.color4));
        } else {
            mTvLengthTips.setTextColor(AppContextUtil.getColor(R.color.color16));
        }
        mTvLengthTips.setText(String.valueOf(maxLength - content.length()));
    }

    /**
     * The empty check trims the text, so whitespace-only input counts as empty. The length check
     * and the submitted value use the untrimmed text, so with limit 100, 101 characters that
     * include spaces are rejected as too long.
     */
    private void judgeInput() {
        String content = mEtContent.getText().toString();
        if (content.trim().length() == 0 && !canContentEmpty()) {
            showMessage(getResources().getString(R.string.ele_evaluation_content_cannot_be_empty));
            mPbSending.setVisibility(View.GONE);
            mTvSend.setVisibility(View.VISIBLE);
        } else if (content.length() > maxLength) {
            showMessage(getResources().getString(R.string.ele_evaluation_content_too_long));
            mPbSending.setVisibility(View.GONE);
            mTvSend.setVisibility(View.VISIBLE);
        } else {
            doSubmit(content);
        }
    }

    /**
     * Return true to let blank or whitespace-only text reach doSubmit.
     */
    protected boolean canContentEmpty() {
        return false;
    }

    /**
     * 子类实现各自的提交
     */
    protected abstract void doSubmit(String content);

    /**
     * 展示操作结果，延时关闭
     *
     * @param isCancel 为true时不提示提交成功
     */
    protected void onDismiss(boolean isCancel) {
        if (!isCancel) {
            showMessage(getString(R.string.ele_evaluation_submit_success));
        }

        // 延迟500毫秒关闭Dialog
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 500);
    }
}
