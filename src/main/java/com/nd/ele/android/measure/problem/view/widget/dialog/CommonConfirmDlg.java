/*
 * Confirmation dialog whose title, content and button labels are stored by setters and applied to
 * the views once, in afterCreate. Each label can come from a String or a resource id. A non-null
 * String wins, then a non-zero id, then a fallback: default cancel or confirm text for buttons,
 * and a hidden view for title and content. One flag chooses between the two-button row and a
 * single button. Clicks are routed by view id to an optional OnBtnClickListener.
 */
package com.nd.ele.android.measure.problem.view.widget.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.ele.android.measure.problem.R;

public class CommonConfirmDlg extends BaseCourseDialogFragment implements View.OnClickListener {

    public static final String TAG = CommonConfirmDlg.class.getSimpleName();
    private TextView mTitleView;
    private TextView mContentView;
    private TextView mLeftBtnView;
    private TextView mRightBtnView;
    private TextView mSingleBtnView;

    private boolean isShowSingleBtn;
    private int titleRes;
    private int contentRes;
    private int leftBtnRes;
    private int rightBtnRes;
    private int singleBtnRes;

    private String titleText;
    private String contentText;
    private String leftBtnText;
    private String rightBtnText;
    private String singleBtnText;

    private RelativeLayout mLlTwoBtn;

    private OnBtnClickListener onBtnClickListener;

    // 0 keeps the layout's own gravity
    private int contentGravity;

    @Override
    protected int getLayoutId() {
        return R.layout.hyee_include_confirm;
    }

    @Override
    protected void afterCreate(Bundle state) {
        // findView must run first, because initListener and initView use the view fields it fills
        // from mRootView.
        findView();
        initListener();
        // Setter values reach the screen only here, so a setter called after this changes the
        // field but not what is shown.
        initView();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // With no listener set, clicks do nothing, and no code here dismisses the dialog.
        if (onBtnClickListener != null) {
            if (id == R.id.tv_left_button) {
                onBtnClickListener.OnLeftClickListener();
            } else if (id == R.id.tv_right_button) {
                onBtnClickListener.OnRightClickListener();
            } else if (id == R.id.tv_single_button) {
                onBtnClickListener.OnSingleClickListener();
            }
        }
    }

    private void findView() {
        mTitleView = (TextView) mRootView.findViewById(R.id.tv_status_title);
        mContentView = (TextView) mRootView.findViewById(R.id.tv_dialog_content);
        mLlTwoBtn = (RelativeLayout) mRootView.findViewById(R.id.ll_two_btn);
        mLeftBtnView = (TextView) mRootView.findViewById(R.id.tv_left_button);
        mRightBtnView = (TextView) mRootView.findViewById(R.id.tv_right_button);
        mSingleBtnView = (TextView) mRootView.findViewById(R.id.tv_single_button);
    }

    private void initListener() {
        mLeftBtnView.setOnClickListener(this);
        mRightBtnView.setOnClickListener(this);
        mSingleBtnView.setOnClickListener(this);
    }

    private void initView() {
        if (contentGravity != 0) {
            mContentView.setGravity(contentGravity);
        }
        // Example: setLeftBtn(someId) followed by setLeftBtn("OK") shows "OK", because the String
        // is checked before the id.
        if (leftBtnText != null) {
            mLeftBtnView.setText(leftBtnText);
        } else if (leftBtnRes != 0) {
            mLeftBtnView.setText(leftBtnRes);
        } else {
            mLeftBtnView.setText(getString(R.string.hyee_confirm_cancel));
        }
        if (rightBtnText != null) {
            mRightBtnView.setText(rightBtnText);
        } else if (rightBtnRes != 0) {
            mRightBtnView.setText(rightBtnRes);
        } else {
            mRightBtnView.setText(getString(R.string.hyee_confirm_sure));
        }
        if (singleBtnText != null) {
            mSingleBtnView.setText(singleBtnText);
        } else if (singleBtnRes != 0) {
            mSingleBtnView.setText(singleBtnRes);
        } else {
            mSingleBtnView.setText(getString(R.string.hyee_confirm_sure));
        }
        if (titleText != null) {
            mTitleView.setText(titleText);
        } else if (titleRes != 0) {
            mTitleView.setText(titleRes);
        } else {
            // With neither a String nor an id, the title takes no space at all.
            mTitleView.setVisibility(View.GONE);
        }
        if (contentText != null) {
            mContentView.setText(contentText);
        } else if (contentRes != 0) {
            mContentView.setText(contentRes);
        } else {
            mContentView.setVisibility(View.GONE);
        }
        // Only one of the two button areas is visible at a time, and the hidden one takes no
        // space.
        if (isShowSingleBtn) {
            mLlTwoBtn.setVisibility(View.GONE);
            mSingleBtnView.setVisibility(View.VISIBLE);
        } else {
            mLlTwoBtn.setVisibility(View.VISIBLE);
            mSingleBtnView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置文字的对齐方式
     */
    public void setContentGravity(int gravity) {
        contentGravity = gravity;
    }

    /**
     * This clears any String title, so the id is the one shown; otherwise an earlier non-null
     * String would still win in initView.
     */
    public void setTitle(int res) {
        titleText = null;
        titleRes = res;
    }

    /**
     * Passing null lets a previously set id, if any, show again.
     */
    public void setTitle(String text) {
        titleText = text;
    }

    public void setContent(String text) {
        contentText = text;
    }

    /**
     * Same as setTitle(int): the String is cleared so that the id takes effect.
     */
    public void setContent(int res) {
        contentText = null;
        contentRes = res;
    }

    public void setLeftBtn(String text) {
        leftBtnText = text;
    }

    public void setLeftBtn(int res) {
        leftBtnText = null;
        leftBtnRes = res;
    }

    public void setRightBtn(String text) {
        rightBtnText = text;
    }

    public void setRightBtn(int res) {
        rightBtnText = null;
        rightBtnRes = res;
    }

    public void setSingleBtn(String text) {
        singleBtnText = text;
    }

    public void setSingleBtn(int res) {
        singleBtnText = null;
        singleBtnRes = res;
    }

    public void setShowSingleBtn(boolean isShowSingleBtn) {
        this.isShowSingleBtn = isShowSingleBtn;
    }

    public void setOnBtnClickListener(OnBtnClickListener listener) {
        onBtnClickListener = listener;
    }

    /**
     * Exactly one method is called per click, chosen by which button view was tapped.
     */
    public interface OnBtnClickListener {
        void OnLeftClickListener();

        void OnRightClickListener();

        void OnSingleClickListener();
    }


}
