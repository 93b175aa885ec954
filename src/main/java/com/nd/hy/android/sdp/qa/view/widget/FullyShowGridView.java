package com.nd.hy.android.sdp.qa.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView that takes the height of all its rows, so it shows every cell inside a scrolling parent instead of
 * scrolling itself.
 */
public class FullyShowGridView extends GridView {

    public FullyShowGridView(Context context) {
        super(context);
    }

    public FullyShowGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullyShowGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a huge bound lets the grid grow as tall as all its rows. The >> 2 keeps the
        // size clear of the two mode bits in a measure spec.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
