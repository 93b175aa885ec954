/*
 * An ExpandableListView whose height is capped by a store_max_height attribute when one is set.
 * Without a cap, it is measured tall enough to hold every row, so it grows to fit its content.
 */
package com.nd.android.store.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

import com.nd.android.store.R;
import com.nd.sdp.imapp.fix.Hack;

public class StaticExpandableListView extends ExpandableListView {
    /**
     * Pixel cap read from the layout attributes; it is 0 when the attribute is absent, which
     * selects the uncapped branch.
     */
    private int mMaxHeight;

    public StaticExpandableListView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public StaticExpandableListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StaticExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.store_max_height_listview);
        mMaxHeight = typedArray.getDimensionPixelOffset(R.styleable.store_max_height_listview_store_max_height, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int newHeightMeasureSpec;
        // With a cap of 400 px, the list takes its content height up to 400, and taller content is
        // held at 400.
        if (mMaxHeight > 0) {
            newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, newHeightMeasureSpec);
        } else {
            // large enough for the list to measure all of its rows
            int heightSpec = Integer.MAX_VALUE >> 2;
            // The size is shifted right by two because a measure spec keeps its mode in the top
            // two bits, so the size must fit in the remaining bits.
            newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSpec, MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, newHeightMeasureSpec);
        }
    }
}
