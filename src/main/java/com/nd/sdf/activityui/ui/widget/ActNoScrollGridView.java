/*
 * GridView that measures itself at the full height of its content, so a surrounding scroll view
 * does all the scrolling.
 */
package com.nd.sdf.activityui.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 放在滚动视图里的网格：按内容全部展开，不自己滚动
 */
public class ActNoScrollGridView extends GridView {

    public ActNoScrollGridView(Context context) {
        super(context);
    }

    public ActNoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ActNoScrollGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An AT_MOST spec with a very large size that still fits the spec's size bits lets
        // GridView add up every row instead of stopping at the parent's height.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
