/*
 * A configurable tips dialog with a title, a text body, an optional custom content area and up to
 * two buttons. Callers set title, content, button texts, listeners, gravity and button mode before
 * it is shown. onCreateView reads these values when it first builds the layout and keeps that
 * layout for later calls. When a CustomeDialogInterface is set, it receives the content container
 * and both buttons to style, and the stored button texts are not applied. The TYPE_SHOW mode
 * decides which buttons and dividers stay visible and which listeners are attached.
 */
package com.nd.sdf.activityui.ui.fragment;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.sdf.activityui.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * @brief 公共提示窗口
 * <p>Title:ActTipsDialog</p>
 * <p>Description:公共提示窗</p>
 */
public class ActTipsDialog extends DialogFragment {
    private View mLayout = null;
    private TextView mBtnLeft, mBtnRight;
    /**
     * gravity属性,默认为Gravity.CENTER
     */
    private int mGravity = 0;
    /**
     * 可见按钮类型 ，默认2个按钮
     */
    private TYPE_SHOW mType = TYPE_SHOW.BTN_TWO;
    /**
     * Dialog标题
     */
    private String mTitle;
    
    /**
     * 左侧按钮文字说明
     */
    private String mLeftText ;
    /**
     * 右侧按钮文字说明
     */
    private String mRightText;
    /**
     * 右侧按钮点击事件
     */
    private View.OnClickListener mRightClickListener;
    /**
     * 左侧按钮点击事件
     */
    private View.OnClickListener mLeftClickListener;
    /**
     * 内容Layout
     */
    private LinearLayout mContentllayout;
    
    /**
     * 内容文本框
     */
    private TextView mContentTv;
    /**
     * 自定义dialog展现方式
     */
    private int mCustContentLayoutId;
    
    private CustomeDialogInterface mCustomeDialogInterface;

    private String mContent;
    /**
     * Receives the visible content container and both buttons, so a caller can add views and set
     * button text or style itself.
     */
    public interface CustomeDialogInterface{
        void customeDialogStyle(LinearLayout parent, TextView LeftBtn, TextView rightBtn);
    }
    
    /**
     * @brief 按钮显示类型
     */
    public enum TYPE_SHOW{
        /**
         * 无按钮
         */
        BTN_NO,
        /**
         * 一个按钮
         */
        BTN_ONE,
        /**
         * 两个按钮
         */
        BTN_TWO;

        TYPE_SHOW() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    };
    
    public ActTipsDialog() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 keeps the default dialog theme while removing the title area.
        setStyle(STYLE_NO_TITLE, 0);
    }
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog builder = super.onCreateDialog(savedInstanceState);
        // A BitmapDrawable with no bitmap draws nothing, so it replaces the window's default
        // background and only the layout's own background shows.
        builder.getWindow().setBackgroundDrawable(new BitmapDrawable());
        return builder;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built once per instance, so setters called after the first build do not change the shown
        // views.
        if(mLayout == null){
            mLayout = inflater.inflate(R.layout.act_common_dialog_tips, container, false);
            // The gravity is set on the dialog's window.
            Dialog dialog = getDialog();
            if(dialog != null){
                Window window = dialog.getWindow();
                if(mGravity != 0){
                    window.getAttributes().gravity = mGravity;
                }else{
                    window.getAttributes().gravity = Gravity.CENTER;
                }
            }
            
            mContentllayout = (LinearLayout) mLayout.findViewById(R.id.llayout_common_tips_content);
            mContentTv = (TextView) mLayout.findViewById(R.id.tv_common_tips_content);
            TextView titleTV = (TextView) mLayout.findViewById(R.id.tv_common_tips_title);
            titleTV.setText(mTitle);
            mBtnLeft = (TextView) mLayout.findViewById(R.id.tv_common_tips_left);
            mBtnRight = (TextView) mLayout.findViewById(R.id.tv_common_tips_right);
            mContentTv.setVisibility(View.VISIBLE);
            mContentTv.setText(mContent);
            
            
            if(mCustomeDialogInterface != null){
                mContentllayout.setVisibility(View.VISIBLE);
                mCustomeDialogInterface.customeDialogStyle(mContentllayout, mBtnLeft, mBtnRight);
            }else{
                mContentllayout.setVisibility(View.GONE);
                // Empty texts keep whatever the layout defines for the buttons.
                if(!TextUtils.isEmpty(mLeftText)){
                    mBtnLeft.setText(mLeftText);
                }
                if(!TextUtils.isEmpty(mRightText)){
                    mBtnRight.setText(mRightText);
                }
            }

            switch(mType){
                case BTN_ONE:
                    // One-button mode keeps only the left button and hides the right one together
                    // with the vertical divider between them.
                    if(mLeftClickListener != null){
                        mBtnLeft.setOnClickListener(mLeftClickListener);
                    }
                    mBtnRight.setVisibility(View.GONE);
                    mLayout.findViewById(R.id.view_common_tips_btn_divider_v).setVisibility(View.GONE);
                    break;
                case BTN_NO:
                    // No-button mode hides the whole button row and its horizontal divider, and
                    // attaches no listeners.
                    mLayout.findViewById(R.id.ll_common_tips_btns).setVisibility(View.GONE);
                    mLayout.findViewById(R.id.view_common_tips_btn_divider_h).setVisibility(View.GONE);
                    break;
                case BTN_TWO:
                default:
                    // Two buttons, also the fallback, attach each listener only if it was set.
                    if(mRightClickListener != null){
                        mBtnRight.setOnClickListener(mRightClickListener);
                    }
                    if(mLeftClickListener != null){
                        mBtnLeft.setOnClickListener(mLeftClickListener);
                    }
                    break;
            }
        } 
        // Adding a view that still has a parent throws, so the cached layout is removed from any
        // earlier parent before it is returned.
        ViewGroup vg = (ViewGroup) mLayout.getParent();
        if(vg != null){
            vg.removeView(mLayout);
        }
        return mLayout;
    }

    public void setCustomeDialogInterface(CustomeDialogInterface mCustome){
        this.mCustomeDialogInterface = mCustome;
    }

    public void setLeftBtnText(String text){
        this.mLeftText = text;
    }

    /**
     * Null until onCreateView has run.
     */
    public TextView getLeftBtnTv(){
        return this.mBtnLeft;
    }

    public TextView getRightBtnTv(){
        return this.mBtnRight;

    }

    public void setRightBtnText(String text){
        this.mRightText = text;

    }

    /**
     * 
     * 设置头部
     */
    public void setTitle(String text){
        this.mTitle = text;
    }
    
    /**
     * 设置主体
     */
    public void setContent(String content){
        this.mContent = content;
    }
    
    public void setRightOnClickListener(View.OnClickListener l){
        this.mRightClickListener = l;
    }
    /**
     * 设置左侧的监听器
     */
    public void setLeftOnClickListener(View.OnClickListener l){
        this.mLeftClickListener = l;
    }
    
    /**
     * Same as setLeftOnClickListener; in one-button mode this is the only listener used.
     */
    public void setOnClickListener(View.OnClickListener l){
        this.mLeftClickListener = l;
    }
    
    /**
     * 设置Gravity属性, 需要在onCreateView()之前调用。
     */
    public void setGravity(int gravity){
        this.mGravity = gravity;
    }
    /**
     * 设置显示按钮种类，对应枚举TYPE_SHOW
     */
    public void setShowType(TYPE_SHOW type){
        this.mType = type;
    }
    
}
