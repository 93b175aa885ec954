/*
 * A GridView that, on each measure pass, replaces the height constraint with AT_MOST a very large
 * size. It therefore measures itself tall enough for all its rows instead of scrolling, as a grid
 * placed inside a scrolling parent needs.
 */
package com.nd.module_im.psp.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class PspGridViewInScrollView extends GridView {
    public PspGridViewInScrollView(Context context) {
        super(context);
    }

    public PspGridViewInScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PspGridViewInScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting right by 2 keeps the size within the bits MeasureSpec reserves for size, since
        // the top two bits hold the mode.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
