/*
 * Builds a confirmation dialog. Its setters store the title, body and button labels, and initView
 * copies them into the views only once, when the fragment's afterCreate runs, so each setter must
 * be called before the dialog's view is created. afterCreate looks up the views, sends clicks from
 * all three buttons to this class's onClick, and then fills the views in initView. Each label uses
 * a set string first, then a nonzero string resource, then a default; the title and body are
 * hidden instead when both are unset. onClick passes clicks on to the OnBtnClickListener by button
 * id, and the shown code never dismisses the dialog.
 */
package com.nd.ele.android.note.view;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.ele.android.note.R;
import com.nd.ele.android.note.base.BaseNoteDialogFragment;
import com.nd.sdp.imapp.fix.Hack;

public class CommonConfirmDlg extends BaseNoteDialogFragment implements View.OnClickListener {
    public final static String TAG = CommonConfirmDlg.class.getSimpleName();

    private TextView mTitleView;
    private TextView mContentView;
    private RelativeLayout mLlTwoBtn;
    private TextView mLeftBtnView;
    private TextView mRightBtnView;
    private TextView mSingleBtnView;

    /**
     * Text and resource fields work in pairs: in initView a non-null text always wins over its
     * resource, and a resource of 0 counts as unset.
     */
    private int titleRes;
    private int contentRes;
    private String titleText;
    private String contentText;
    /**
     * 0 leaves the content gravity from the layout untouched.
     */
    private int contentGravity;
    private int leftBtnRes;
    private String leftBtnText;
    private int rightBtnRes;
    private String rightBtnText;
    private int singleBtnRes;
    private String singleBtnText;
    /**
     * Defaults to false, so the two-button row is shown unless setShowSingleBtn(true) is called.
     */
    private boolean isShowSingleBtn;//是否显示一个按钮
    private OnBtnClickListener onBtnClickListener;

    public CommonConfirmDlg() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_note_dialog;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Order matters: initListener and initView use the fields that findView fills, so findView
        // must run first.
        findView();
        initListener();
        initView();
    }


    @Override
    public void onClick(View v) {
        // With no listener every click is ignored, and only the ids of the three buttons are
        // handled.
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

    private void initView() {
        if (contentGravity != 0)
            mContentView.setGravity(contentGravity);
        // Example: setLeftBtn(R.string.a) then setLeftBtn("Delete") shows "Delete"; the reverse
        // order clears the text and shows R.string.a.
        if (leftBtnText != null)
            mLeftBtnView.setText(leftBtnText);
        else if (leftBtnRes != 0)
            mLeftBtnView.setText(leftBtnRes);
        else
            mLeftBtnView.setText(getString(R.string.ele_note_dialog_cancel));
        if (rightBtnText != null)
            mRightBtnView.setText(rightBtnText);
        else if (rightBtnRes != 0)
            mRightBtnView.setText(rightBtnRes);
        else
            mRightBtnView.setText(getString(R.string.ele_note_dialog_ok));

        if (singleBtnText != null)
            mSingleBtnView.setText(singleBtnText);
        else if (singleBtnRes != 0)
            mSingleBtnView.setText(singleBtnRes);
        else
            mSingleBtnView.setText(getString(R.string.ele_note_dialog_ok));

        // Unlike the buttons, the title and body have no default text: with neither a string nor a
        // resource they are set to GONE, so the layout closes the gap.
        if (titleText != null)
            mTitleView.setText(titleText);
        else if (titleRes != 0)
            mTitleView.setText(titleRes);
        else
            mTitleView.setVisibility(View.GONE);

        if (contentText != null)
            mContentView.setText(contentText);
        else if (contentRes != 0)
            mContentView.setText(contentRes);
        else
            mContentView.setVisibility(View.GONE);

        // Exactly one of the two-button row and the single button ends up visible.
        if (isShowSingleBtn) { //一个按钮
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

    public void setTitle(int titleRes) {
        // Clearing the text lets a later resource override an earlier string, because initView
        // checks the text first.
        this.titleText = null;
        this.titleRes = titleRes;
    }

    public void setTitle(String titleText) {
        // The resource is kept, so passing null falls back to it.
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


    public interface OnBtnClickListener {

        void OnLeftClickListener();

        void OnRightClickListener();

        void OnSingleClickListener();
    }
}
