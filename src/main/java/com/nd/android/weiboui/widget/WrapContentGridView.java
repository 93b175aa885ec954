package com.nd.android.weiboui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A grid that shows all its items at their full height, for use inside a list or scroll view.
 * The "all explain" flag asks that vote items show their whole description.
 */
public class WrapContentGridView extends GridView {

    private boolean isAllExplain;

    public WrapContentGridView(Context context) {
        super(context);
    }

    public WrapContentGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapContentGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setIsAllExplain(boolean isAllExplain) {
        this.isAllExplain = isAllExplain;
        // A new layout pass lets the new value take effect.
        requestLayout();
    }

    public boolean isAllExplain() {
        return isAllExplain;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A huge AT_MOST height makes the grid measure every row instead of scrolling; the shift
        // keeps the size within the 30 bits a MeasureSpec has for it.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
