/*
 * A root layout that reports every height change after its first layout to a listener, saying
 * whether it shrank and by how many pixels. A page can read a shrink as the soft keyboard opening
 * and a grow as it closing. screenHeight is read once, at construction, and the size check does
 * not use it.
 */
package com.nd.sdp.uc.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.RelativeLayout;

/**
 * 根布局：高度变小(软键盘弹出)或恢复时通知监听，用于登录页在键盘弹出时收起次要内容
 */
public class CustomRelativeLayoutView extends RelativeLayout {

    /** 屏幕高度(像素) */
    public int screenHeight;

    private OnSizeChangedListener mListener;

    public interface OnSizeChangedListener {
        /**
         * @param isUp       软键盘是否弹出(高度变小)
         * @param heightDiff 高度变化量(像素)
         */
        void onSizeChange(boolean isUp, int heightDiff);
    }

    public CustomRelativeLayoutView(Context context) {
        this(context, null);
    }

    public CustomRelativeLayoutView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomRelativeLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenHeight = dm.heightPixels;
    }

    public void setOnSizeChangedListener(OnSizeChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // oldh is 0 on the first layout, so the initial sizing is never reported, and width-only
        // changes are ignored. For example, a change from 1800 to 1100 reports isUp true and a
        // difference of 700.
        if (mListener != null && oldh != 0 && h != oldh) {
            mListener.onSizeChange(h < oldh, Math.abs(oldh - h));
        }
    }
}
