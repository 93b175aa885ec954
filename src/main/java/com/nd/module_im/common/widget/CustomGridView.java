/*
 * Lets the grid grow to its full content height when its layout height is wrap_content, and
 * measures normally otherwise.
 */
package com.nd.module_im.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridView;

import com.nd.sdp.imapp.fix.Hack;

public class CustomGridView extends GridView {
    public CustomGridView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public CustomGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = heightMeasureSpec;
        // Layout params must be set before measuring. Integer.MAX_VALUE >> 2 is the largest size
        // that fits beside the mode bits of a MeasureSpec. Using it with AT_MOST lets GridView
        // report the height of every row instead of clamping.
        if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            height = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, height);
    }
}
