/*
 * Shows a configurable confirm dialog. Callers set the title, content, button labels, content
 * gravity and one- or two-button mode through setters before it is displayed. afterCreate then
 * looks up the views, routes all three buttons to onClick and applies the stored settings once in
 * initView. Each text has a string form and a resource form: a non-null string wins, then a
 * non-zero resource id, then a default label, or for the title and content the view is hidden.
 * Clicks are forwarded by view id to the registered OnBtnClickListener.
 */
package com.nd.hy.android.enroll.dialogfragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.enroll.R;
import com.nd.hy.android.enroll.base.BaseEnrollDialogFragment;

public class EnrollConfirmDlg extends BaseEnrollDialogFragment implements View.OnClickListener {

    public static final String TAG = EnrollConfirmDlg.class.getSimpleName();

    private TextView mTitleView;
    private TextView mContentView;
    private RelativeLayout mLlTwoBtn;
    private TextView mLeftBtnView;
    private TextView mRightBtnView;
    private TextView mSingleBtnView;

    private String titleText;
    private String contentText;
    private int contentRes;
    private int contentGravity;
    private int titleRes;
    private int leftBtnRes;
    private String leftBtnText;
    private int rightBtnRes;
    private String rightBtnText;
    private int singleBtnRes;
    private String singleBtnText;
    private boolean isShowSingleBtn;

    private OnBtnClickListener onBtnClickListener;

    @Override
    protected int getLayoutId() {
        return R.layout.e_enroll_confirm;
    }

    /**
     * The order matters: findView fills the view fields that initListener and initView
     * dereference, so calling either of them before findView would throw NullPointerException.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {

        findView();
        initListener();
        initView();

    }

    /**
     * Dispatches by view id. With no listener set a click does nothing, and nothing here dismisses
     * the dialog, so dismissing is left to the listener.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (onBtnClickListener != null) {
            if (id == R.id.tv_left_button) {
                onBtnClickListener.OnLeftClickListener();
            } else if (id == R.id.tv_right_button) {
                onBtnClickListener.OnRightClickListener();
            } else if(id == R.id.tv_single_button) {
                onBtnClickListener.OnSingleClickListener();
            }
        }
    }

    /**
     * Every id must exist in e_enroll_confirm with the cast type, or the cast or a later call on a
     * null view fails.
     */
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
     * The settings are read only here, so setter calls made after afterCreate do not change what
     * is shown. Example: setLeftBtn("Later") shows "Later", setLeftBtn(R.string.x) clears any
     * string and shows x, and with neither set the cancel default appears.
     */
    private void initView() {

        // Zero counts as unset, so the layout's own gravity is kept.
        if (contentGravity != 0) {
            mContentView.setGravity(contentGravity);
        }

        if (leftBtnText != null) {
            mLeftBtnView.setText(leftBtnText);
        } else if (leftBtnRes != 0) {
            mLeftBtnView.setText(leftBtnRes);
        } else {
            mLeftBtnView.setText(getString(R.string.e_enroll_confirm_cancel));
        }

        if (rightBtnText != null) {
            mRightBtnView.setText(rightBtnText);
        } else if (rightBtnRes != 0) {
            mRightBtnView.setText(rightBtnRes);
        } else {
            mRightBtnView.setText(getString(R.string.e_enroll_confirm_sure));
        }

        if (singleBtnText != null) {
            mSingleBtnView.setText(singleBtnText);
        } else if (singleBtnRes != 0) {
            mSingleBtnView.setText(singleBtnRes);
        } else {
            mSingleBtnView.setText(getString(R.string.e_enroll_confirm_sure));
        }

        if (titleText != null) {
            mTitleView.setText(titleText);
        } else if (titleRes != 0) {
            mTitleView.setText(titleRes);
        } else {
            // With neither a title string nor a resource id, the title is removed from layout
            // instead of being shown empty.
            mTitleView.setVisibility(View.GONE);
        }

        if (contentText != null) {
            mContentView.setText(contentText);
        } else if (contentRes != 0) {
            mContentView.setText(contentRes);
        } else {
            mContentView.setVisibility(View.GONE);
        }

        // The two modes exclude each other: single mode hides the two-button row and shows the
        // lone button, while the default false shows the pair.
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
     * Clears the string so the resource takes effect, because initView prefers any non-null
     * string.
     */
    public void setTitle(int titleRes) {
        this.titleText = null;
        this.titleRes = titleRes;
    }

    /**
     * A non-null string overrides any resource set earlier; passing null falls back to the
     * resource, or to the default or hidden view.
     */
    public void setTitle(String titleText) {
        this.titleText = titleText;
    }

    public void setContent(String contentText) {
        this.contentText = contentText;

    }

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

    /**
     * Only visible buttons can be clicked, so in single mode only OnSingleClickListener fires, and
     * otherwise only the left and right callbacks fire.
     */
    public interface OnBtnClickListener {

        void OnLeftClickListener();

        void OnRightClickListener();

        void OnSingleClickListener();
    }

}
