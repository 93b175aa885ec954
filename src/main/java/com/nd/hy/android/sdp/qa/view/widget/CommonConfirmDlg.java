/*
 * Reusable confirm dialog whose title, message, button labels and layout mode are stored by
 * setters and applied once when the view is created. afterCreate looks up the views, attaches this
 * fragment as their click listener, then fills them from the stored fields, so setters must be
 * called before the dialog is shown; the setters only change fields and do not touch existing
 * views. Each text slot prefers a String, then a resource id, then a default or hides itself.
 * Clicks go to one optional OnBtnClickListener and do not dismiss the dialog here.
 */
package com.nd.hy.android.sdp.qa.view.widget;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.view.base.BaseDialogFragment;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 通用确认对话框
 */
public class CommonConfirmDlg extends BaseDialogFragment implements View.OnClickListener {

    public static final String TAG = CommonConfirmDlg.class.getSimpleName();
    private TextView mTitleView;
    private TextView mContentView;
    private TextView mLeftBtnView;
    private TextView mRightBtnView;
    private TextView mSingleBtnView;
    private RelativeLayout mLlTwoBtn;

    /**
     * For each slot a non-null string takes precedence over the resource id, and a resource id of
     * 0 means unset.
     */
    private String titleText;
    private int titleRes;

    private String contentText;
    private int contentRes;
    /**
     * Zero keeps the gravity defined in the layout.
     */
    private int contentGravity;

    private String leftBtnText;
    private int leftBtnRes;

    private String rightBtnText;
    private int rightBtnRes;

    private String singleBtnText;
    private int singleBtnRes;

    /**
     * True shows only the single button; false shows the left and right pair.
     */
    private boolean isShowSingleBtn;
    public interface OnBtnClickListener {

        /**
         * 双按钮展示时左侧按钮点击回调
         */
        void OnLeftClickListener();

        /**
         * 双按钮展示时右侧按钮点击回调
         */
        void OnRightClickListener();

        /**
         * 单按钮展示时按钮点击回调
         */
        void OnSingleClickListener();
    }

    /**
     * When null, button clicks are ignored.
     */
    private OnBtnClickListener onBtnClickListener;

    public CommonConfirmDlg() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_include_confirm;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Order matters: initListener and initView both dereference the views that findView
        // assigns.
        findView();
        initListener();
        initView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the default frame and applies the dialog theme before the dialog is created.
        setStyle(STYLE_NO_FRAME, R.style.EleQaCustomDlg);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (onBtnClickListener != null) {
            // Dispatch is by view id, so this one listener serves all three buttons.
            if (id == R.id.tv_left_button) {
                //左侧按钮点击回调
                onBtnClickListener.OnLeftClickListener();
            } else if (id == R.id.tv_right_button) {
                //右侧按钮点击回调
                onBtnClickListener.OnRightClickListener();
            } else if (id == R.id.tv_single_button) {
                //单行按钮点击回调
                onBtnClickListener.OnSingleClickListener();
            }
        }
    }


    /**
     * 初始化视图
     */
    private void findView() {
        mTitleView = (TextView) mRootView.findViewById(R.id.tv_status_title);
        mContentView = (TextView) mRootView.findViewById(R.id.tv_dialog_content);
        mLlTwoBtn = (RelativeLayout) mRootView.findViewById(R.id.ll_two_btn);
        mLeftBtnView = (TextView) mRootView.findViewById(R.id.tv_left_button);
        mRightBtnView = (TextView) mRootView.findViewById(R.id.tv_right_button);
        mSingleBtnView = (TextView) mRootView.findViewById(R.id.tv_single_button);
    }

    /**
     * 初始化监听器
     */
    private void initListener() {
        mLeftBtnView.setOnClickListener(this);
        mRightBtnView.setOnClickListener(this);
        mSingleBtnView.setOnClickListener(this);
    }

    private void initView() {
        if (contentGravity != 0) {
            mContentView.setGravity(contentGravity);
        }
        // Buttons always get a label, falling back to the cancel and confirm strings, whereas the
        // title and content are hidden when they have neither text nor resource.
        if (leftBtnText != null) {
            mLeftBtnView.setText(leftBtnText);
        } else if (leftBtnRes != 0) {
            mLeftBtnView.setText(leftBtnRes);
        } else {
            mLeftBtnView.setText(getString(R.string.ele_qa_cancel));
        }

        if (rightBtnText != null) {
            mRightBtnView.setText(rightBtnText);
        } else if (rightBtnRes != 0) {
            mRightBtnView.setText(rightBtnRes);
        } else {
            mRightBtnView.setText(getString(R.string.ele_qa_confirm_sure));
        }

        if (singleBtnText != null) {
            mSingleBtnView.setText(singleBtnText);
        } else if (singleBtnRes != 0) {
            mSingleBtnView.setText(singleBtnRes);
        } else {
            mSingleBtnView.setText(getString(R.string.ele_qa_confirm_sure));
        }

        if (titleText != null) {
            mTitleView.setText(titleText);
        } else if (titleRes != 0) {
            mTitleView.setText(titleRes);
        } else {
            mTitleView.setVisibility(View.GONE);
        }

        if (contentText != null) {
            mContentView.setText(contentText);
        } else if (contentRes != 0) {
            mContentView.setText(contentRes);
        } else {
            mContentView.setVisibility(View.GONE);
        }
        // Only one button group is visible at a time; the hidden buttons still carry their labels
        // and listeners.
        if (isShowSingleBtn) {
            mLlTwoBtn.setVisibility(View.GONE);
            mSingleBtnView.setVisibility(View.VISIBLE);
        } else {
            mLlTwoBtn.setVisibility(View.VISIBLE);
            mSingleBtnView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置内容展示的对齐方式
     */
    public void setContentGravity(int contentGravity) {
        this.contentGravity = contentGravity;
    }

    /**
     * 设置标题内容
     */
    public void setTitle(int titleRes) {
        // Clearing the text lets the resource id win in initView, since a stored string would
        // otherwise take precedence.
        this.titleText = null;
        this.titleRes = titleRes;
    }

    /**
     * 设置标题内容
     */
    public void setTitle(String titleText) {
        // The resource id is kept, so passing null here falls back to a previously set resource
        // title.
        this.titleText = titleText;
    }

    /**
     * 设置内容
     */
    public void setContent(String contentText) {
        this.contentText = contentText;
    }

    /**
     * 设置内容
     */
    public void setContent(int contentRes) {
        // Content follows the same precedence; this overload clears any stored text.
        this.contentText = null;
        this.contentRes = contentRes;
    }

    /**
     * 设置左侧按钮内容
     */
    public void setLeftBtn(String leftBtnText) {
        this.leftBtnText = leftBtnText;
    }

    /**
     * 设置左侧按钮内容
     */
    public void setLeftBtn(int leftBtnRes) {
        this.leftBtnText = null;
        this.leftBtnRes = leftBtnRes;
    }

    /**
     * 设置右侧按钮内容
     */
    public void setRightBtn(String rightBtnText) {
        this.rightBtnText = rightBtnText;
    }

    /**
     * 设置右侧按钮内容
     */
    public void setRightBtn(int rightBtnRes) {
        this.rightBtnText = null;
        this.rightBtnRes = rightBtnRes;
    }

    /**
     * 设置单侧按钮内容
     */
    public void setSingleBtn(String btnText) {
        this.singleBtnText = btnText;
    }

    /**
     * 设置单侧按钮内容
     */
    public void setSingleBtn(int btnRes) {
        this.singleBtnText = null;
        this.singleBtnRes = btnRes;
    }

    /**
     * 设置是否为单按钮
     */
    public void setShowSingleBtn(boolean isSingleBtn) {
        // Read only in initView, so changing it after the view is built has no visible effect.
        this.isShowSingleBtn = isSingleBtn;
    }

    /**
     * 设置按钮监听器
     */
    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        // May be set or replaced at any time, because onClick reads the field on each click.
        this.onBtnClickListener = onBtnClickListener;
    }
}
