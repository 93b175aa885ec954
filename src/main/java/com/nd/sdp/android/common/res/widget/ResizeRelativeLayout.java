/*
 * Reports to a listener, set with setOnSizeChange, how much the layout's height shrank after each
 * resize.
 */
package com.nd.sdp.android.common.res.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 高度变化时回调高度差的相对布局
 */
public class ResizeRelativeLayout extends RelativeLayout {


    /**
     * view大小变化的回调
     *
     */
    public interface OnSizeChange {
        void onChange(int heightDifference);

    }



    public OnSizeChange mOnSizeChange;

    public ResizeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setOnSizeChange(OnSizeChange pOnSizeChange) {
        mOnSizeChange = pOnSizeChange;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The first layout, with old height 0, is not reported; going from 1800 to 1000 px passes
        // 800, and growing passes a negative value.
        if (mOnSizeChange != null && oldh != 0) {
            mOnSizeChange.onChange(oldh - h);
        }
    }
}
