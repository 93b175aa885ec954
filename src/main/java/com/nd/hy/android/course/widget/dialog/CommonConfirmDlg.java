/*
 * Confirm dialog with an optional title and content and either two buttons or a single one.
 * Callers set texts, gravity, button mode and a listener through the setters before the view is
 * built. afterCreate then finds the views in mRootView, attaches this as click listener to all
 * three buttons, and applies the stored settings once in initView. Clicks are routed by view id to
 * the matching OnBtnClickListener method and are dropped while no listener is set.
 */
package com.nd.hy.android.course.widget.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.course.R;

public class CommonConfirmDlg extends BaseCourseDialogFragment implements View.OnClickListener {
    public static final String TAG = CommonConfirmDlg.class.getSimpleName();

    /**
     * Each text has a String form and a resource-id form: the String wins when non-null, the id is
     * used when non-zero, and otherwise a default text or hiding applies, as initView shows.
     */
    private int contentGravity;
    private String contentText;
    private int contentRes;
    private String titleText;
    private int titleRes;

    private TextView mTitleView;
    private TextView mContentView;
    private RelativeLayout mLlTwoBtn;
    private TextView mLeftBtnView;
    private TextView mRightBtnView;
    private TextView mSingleBtnView;
    private String leftBtnText;
    private int leftBtnRes;
    private String rightBtnText;
    private int rightBtnRes;
    private OnBtnClickListener onBtnClickListener;
    private boolean isShowSingleBtn;
    private String singleBtnText;
    private int singleBtnRes;

    @Override
    protected int getLayoutId() {
        return R.layout.course_include_confirm;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Order matters: findView fills the view fields that initListener and initView
        // dereference.
        findView();
        initListener();
        initView();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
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

    /**
     * Settings are only read here, so setter calls made after the view is built do not change what
     * is shown.
     */
    private void initView() {
        // A gravity of 0 keeps the gravity from the layout.
        if (contentGravity != 0) {
            mContentView.setGravity(contentGravity);
        }
        if (leftBtnText != null) {
            mLeftBtnView.setText(leftBtnText);
        } else if (leftBtnRes != 0) {
            mLeftBtnView.setText(leftBtnRes);
        } else {
            // The left button falls back to the cancel string; the right and single buttons fall
            // back to the confirm string.
            mLeftBtnView.setText(getString(R.string.course_confirm_cancel));
        }

        if (rightBtnText != null) {
            mRightBtnView.setText(rightBtnText);
        } else if (rightBtnRes != 0) {
            mRightBtnView.setText(rightBtnRes);
        } else {
            mRightBtnView.setText(getString(R.string.course_confirm_sure));
        }

        if (singleBtnText != null) {
            mSingleBtnView.setText(singleBtnText);
        } else if (singleBtnRes != 0) {
            mSingleBtnView.setText(singleBtnRes);
        } else {
            mSingleBtnView.setText(getString(R.string.course_confirm_sure));
        }

        if (titleText != null) {
            mTitleView.setText(titleText);
        } else if (titleRes != 0) {
            mTitleView.setText(titleRes);
        } else {
            // With neither a title nor content given, that view is hidden rather than left empty.
            mTitleView.setVisibility(View.GONE);
        }

        if (contentText != null) {
            mContentView.setText(contentText);
        } else if (contentRes != 0) {
            mContentView.setText(contentRes);
        } else {
            mContentView.setVisibility(View.GONE);
        }

        // Only one button mode is visible at a time: single mode hides the two-button row, and
        // two-button mode hides the single button.
        if (isShowSingleBtn) {
            mLlTwoBtn.setVisibility(View.GONE);
            mSingleBtnView.setVisibility(View.VISIBLE);
        } else {
            mLlTwoBtn.setVisibility(View.VISIBLE);
            mSingleBtnView.setVisibility(View.GONE);
        }
    }


    public void setContentGravity(int contentGravity) {
        this.contentGravity = contentGravity;
    }

    /**
     * Clearing titleText lets the resource id take effect, since a non-null String would win over
     * it; the String setter leaves the id in place but still takes priority.
     */
    public void setTitle(int titleRes) {
        this.titleText = null;
        this.titleRes = titleRes;
    }

    public void setTitle(String titleText) {
        this.titleText = titleText;
    }

    public void setContent(String contentText) {
        this.contentText = contentText;
    }

    /**
     * Same clearing as setTitle(int), so the id is not shadowed by an earlier String.
     */
    public void setContent(int contentRes) {
        this.contentText = null;
        this.contentRes = contentRes;
    }

    public void setLeftBtn(String leftBtnText) {
        this.leftBtnText = leftBtnText;
    }

    public void setLeftBtn(int leftBtnRes) {
        this.leftBtnText = null;
        this.leftBtnRes = leftBtnRes;
    }

    public void setRightBtn(String rightBtnText) {
        this.rightBtnText = rightBtnText;
    }

    public void setRightBtn(int rightBtnRes) {
        this.rightBtnText = null;
        this.rightBtnRes = rightBtnRes;
    }

    public void setSingleBtn(String singleBtnText) {
        this.singleBtnText = singleBtnText;
    }

    public void setSingleBtn(int singleBtnRes) {
        this.singleBtnText = null;
        this.singleBtnRes = singleBtnRes;
    }

    public void setShowSingleBtn(boolean isShowSingleBtn) {
        this.isShowSingleBtn = isShowSingleBtn;
    }

    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        this.onBtnClickListener = onBtnClickListener;
    }

    public interface OnBtnClickListener {
        void OnLeftClickListener();

        void OnRightClickListener();

        void OnSingleClickListener();
    }


}
