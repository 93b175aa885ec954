/*
 * A confirm dialog with an optional title, optional content and two buttons, shown as a dialog
 * fragment. Callers set the texts, the gravity and the click listener before showing it. The
 * setters only store values; afterCreate copies them into the views once, so a later setter call
 * does not change a dialog that is already built. Clicks on either button go through onClick to
 * the OnBtnClickListener.
 */
package com.nd.hy.android.elearning.mystudy.widget;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.elearning.mystudy.R;
import com.nd.hy.android.elearning.mystudy.view.base.BaseDialogFragment;

/**
 * 对话框弹出类型的共用组件
 */
public class CommonConfirmDlg extends BaseDialogFragment implements View.OnClickListener {

    public static final String TAG = CommonConfirmDlg.class.getSimpleName();

    /**
     * Each text has a resource id and a String form. An id of 0 means no resource, and a non-null
     * String wins over the id when the view is filled.
     */
    private int titleRes;
    private String titleText;
    private int contentRes;
    private String contentText;
    private int leftBtnRes;
    private String leftBtnText;
    private int rightBtnRes;
    private String rightBtnText;
    /**
     * 0 keeps the layout's own gravity; any other value is passed to setGravity on the content
     * view.
     */
    private int contentGravity;

    private TextView mContentView;
    private TextView mTitleView;
    private TextView mRightBtnView;
    private TextView mLeftBtnView;

    private OnBtnClickListener onBtnClickListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run in onCreate, before the dialog is created, for the style to take effect.
        setStyle(STYLE_NORMAL, R.style.EleMfConfirmDialog);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A touch outside the dialog cancels it. getDialog() is available here because the dialog
        // is created before onActivityCreated.
        getDialog().setCanceledOnTouchOutside(true);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // initView must come first, because it finds the button views that initListener sets
        // listeners on; without it those views would still be null.
        initView();
        initListener();
    }

    @Override
    public void onClick(View v) {
        int rId = v.getId();
        // With no listener a click does nothing, and this method itself never dismisses the
        // dialog.
        if(onBtnClickListener != null){
            if(rId == R.id.ele_mf_tv_left_button){
                onBtnClickListener.OnLeftClickListener();
            }else if (rId == R.id.ele_mf_tv_right_button){
                onBtnClickListener.OnRightClickListener();
            }
        }
    }

    private void findView() {
        mTitleView = findViewCall(R.id.ele_mf_tv_status_title);
        mContentView = findViewCall(R.id.ele_mf_tv_dialog_content);
        mLeftBtnView = findViewCall(R.id.ele_mf_tv_left_button);
        mRightBtnView = findViewCall(R.id.ele_mf_tv_right_button);
    }

    private void initListener() {
        mLeftBtnView.setOnClickListener(this);
        mRightBtnView.setOnClickListener(this);
    }
    protected void initView() {
        findView();
        if(contentGravity!=0){
            mContentView.setGravity(contentGravity);
        }
        // Each view takes its String first, then its resource id, then a fallback. The buttons
        // fall back to the default cancel and sure strings, while the title and content are
        // hidden. Example: setTitle(R.string.x) then setTitle("A") shows "A".
        if(leftBtnText!=null){
            mLeftBtnView.setText(leftBtnText);
        }else if(leftBtnRes!=0){
            mLeftBtnView.setText(leftBtnRes);
        }else{
            mLeftBtnView.setText(getString(R.string.ele_confirm_cancel));
        }
        if(rightBtnText!=null){
            mRightBtnView.setText(rightBtnText);
        }else if(rightBtnRes!=0){
            mRightBtnView.setText(rightBtnRes);
        }else{
            mRightBtnView.setText(getString(R.string.ele_mf_confirm_sure));
        }
        if(titleText!=null){
            mTitleView.setText(titleText);
        }else if(titleRes!=0){
            mTitleView.setText(titleRes);
        }else{
            mTitleView.setVisibility(View.GONE);
        }
        if(contentText!=null){
            mContentView.setText(contentText);
        }else if(contentRes!=0){
            mContentView.setText(contentRes);
        }else{
            mContentView.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getAnimStyle() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_mf_include_confirm;
    }

    public void setContentGravity(int contentGravity) {
        this.contentGravity = contentGravity;
    }

    public void setTitle(int titleRes) {
        // Clearing the String lets the id take effect, since initView prefers the String, so
        // setTitle("A") then setTitle(R.string.x) shows the resource. The String setters leave the
        // id in place as a fallback, so passing them null goes back to it.
        this.titleText = null;
        this.titleRes = titleRes;
    }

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

    public interface OnBtnClickListener {
        void OnLeftClickListener();
        void OnRightClickListener();
    }

    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        this.onBtnClickListener = onBtnClickListener;
    }
}
