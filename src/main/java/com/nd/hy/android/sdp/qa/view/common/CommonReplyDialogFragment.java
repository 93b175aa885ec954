/*
 * Base class for a full-width dialog in which the user types a reply and sends it. Subclasses
 * supply the title and hint string ids and the submit action, and may override getMaxLength, which
 * defaults to 200. afterCreate sizes the window, finds the views, copies the length limit, wires
 * the listeners and fills the views. 300 ms later the input gets focus, a length filter and the
 * soft keyboard. Each edit refreshes the remaining-character counter, Send checks the text before
 * calling doSubmit, and onDismiss hides the keyboard before closing.
 */
package com.nd.hy.android.sdp.qa.view.common;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.view.base.BaseDialogFragment;
import com.nd.hy.android.sdp.qa.view.utils.FastClickUtils;
import com.nd.hy.android.sdp.qa.view.utils.InputMethodManageUtil;
import com.nd.hy.android.sdp.qa.view.utils.LayoutDirectionUtil;
import com.nd.hy.android.sdp.qa.view.widget.FullyShowGridView;
import com.nd.sdp.imapp.fix.Hack;

public abstract class CommonReplyDialogFragment extends BaseDialogFragment
        implements View.OnClickListener {
    protected EditText mEtContent;

    protected ImageView mIvCancel;

    protected TextView tvCenter;

    protected TextView mTvSend;

    protected TextView mTvLengthTips;

    protected ProgressBar mPbSending;

    protected View mViewAddPic;

    protected FullyShowGridView fsgvQuestionPics;

    protected int maxLength = 200;

    public CommonReplyDialogFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_dialog_common_reply;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initDialog();
        findViews();
        // Copies a subclass's getMaxLength override, e.g. 500, into maxLength, which the counter
        // and validation read directly. This has to run before initView, which displays the limit.
        setMaxLength(getMaxLength());
        bindListener();
        initView();
    }

    private void initDialog() {
        Dialog dialog = getDialog();

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = dm.widthPixels;

        dialog.getWindow().setAttributes(lp);
    }

    protected void findViews() {
        mEtContent = (EditText) getViewWithoutButterKnife(R.id.et_content);
        mTvLengthTips = (TextView) getViewWithoutButterKnife(R.id.tv_reply_count);
        tvCenter = (TextView) getViewWithoutButterKnife(R.id.ele_qa_tv_center);
        mIvCancel = (ImageView) getViewWithoutButterKnife(R.id.ele_qa_iv_cancel);
        mTvSend = (TextView) getViewWithoutButterKnife(R.id.ele_qa_tv_send);
        mPbSending = (ProgressBar) getViewWithoutButterKnife(R.id.ele_qa_pb_sending);
        mViewAddPic = getViewWithoutButterKnife(R.id.layout_pic_add);
        fsgvQuestionPics = (FullyShowGridView) getViewWithoutButterKnife(R.id.fsgv_question_pics);
    }

    private void setMaxLength(int length) {
        maxLength = length;
    }

    protected int getMaxLength() {
        return maxLength;
    }

    protected void initView() {
        tvCenter.setText(getString(getStringResourceId()));
        mEtContent.setHint(getString(getHintResourceId()));
        // The counter shows how many characters remain, so it starts at the full limit.
        mTvLengthTips.setText(String.valueOf(maxLength));
        Handler handler = new Handler();
        // The Runnable runs 300 ms later; the getActivity check skips its work if the fragment has
        // been detached by then.
        handler.postDelayed(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                if (getActivity() != null) {
                    mEtContent.setFocusable(true);
                    mEtContent.setFocusableInTouchMode(true);
                    mEtContent.requestFocus();

                    // Once this filter is set, typed or pasted text is cut at the limit, so the
                    // counter stops at 0.
                    InputFilter[] filters = {new InputFilter.LengthFilter(getMaxLength())};
                    mEtContent.setFilters(filters);

                    InputMethodManageUtil.openSoftInput(getContext(), mEtContent);
                }
            }
        }, 300);

        if (LayoutDirectionUtil.isLayoutDirectionRtl(getActivity())) {
            // setTextDirection needs API 17, so on older devices an RTL layout keeps the default
            // text direction.
            if (Build.VERSION.SDK_INT >= 17) {
                mEtContent.setTextDirection(View.TEXT_DIRECTION_RTL);
            }
        }
    }

    protected void bindListener() {
        mTvSend.setOnClickListener(this);
        mIvCancel.setOnClickListener(this);
        mEtContent.addTextChangedListener(mTextWatcher);
    }

    @Override
    public void onClick(View v) {
        if (!FastClickUtils.isFastDoubleClick()) {
            int viewId = v.getId();
            if (viewId == R.id.ele_qa_iv_cancel) {
                InputMethodManageUtil.hideSoftInput(getContext(), mEtContent);
                dismiss();
            } else if (viewId == R.id.ele_qa_tv_send) {
                judgeInput();
            }
        }
    }

    protected abstract int getStringResourceId();

    protected abstract int getHintResourceId();

    protected abstract void doSubmit(String questionContent);

    /**
     * Send is enabled for any non-empty text, including text made only of spaces, which judgeInput
     * rejects later. With maxLength 200, 150 characters show 50 in the normal color. 200
     * characters show 0 in the warning color plus the too-long message, so reaching the limit
     * exactly already warns.
     */
    private void updateLengthTips(String content) {
        mTvSend.setEnabled(!TextUtils.isEmpty(content));
        int length = content.length();
        if (length < maxLength) {
            mTvLengthTips.setTextColor(AppContextUtil.getColor(R.color.color4));
        } else {
            mTvLengthTips.setTextColor(AppContextUtil.getColor(R.color.color16));
            showMessage(getString(R.string.ele_qa_content_too_long));
        }
        mTvLengthTips.setText(String.valueOf(maxLength - length));
    }

    /**
     * Text of only whitespace, such as three spaces, fails the trim check, and text longer than
     * maxLength is also rejected. Both failures show the send button again and hide the progress
     * bar. Otherwise the untrimmed text goes to doSubmit.
     */
    private void judgeInput() {
        String content = mEtContent.getText().toString();
        if (content.trim().length() == 0) {
            showMessage(getResources().getString(R.string.ele_qa_content_cannot_be_empty));
            mPbSending.setVisibility(View.GONE);
            mTvSend.setVisibility(View.VISIBLE);
        } else if (content.length() > maxLength) {
            showMessage(getResources().getString(R.string.ele_qa_content_too_long));
            mPbSending.setVisibility(View.GONE);
            mTvSend.setVisibility(View.VISIBLE);
        } else {
            doSubmit(content);
        }
    }

    /**
     * When isCancel is false, the submit success message is shown first. In both cases the
     * keyboard is hidden at once and dismiss runs 500 ms later.
     */
    protected void onDismiss(boolean isCancel) {
        if (!isCancel) {
            showMessage(getString(R.string.ele_qa_submit_success));
        }
        InputMethodManageUtil.hideSoftInput(getContext(), mEtContent);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                dismiss();
            }
        }, 500);
    }


    private TextWatcher mTextWatcher = new TextWatcher() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after every change, including text cut short by the length filter.
            updateLengthTips(mEtContent.getText().toString());
        }
    };
}
