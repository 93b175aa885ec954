/*
 * Lays children out left to right in rows, starting a new row when the next child would pass the
 * right padding edge. Children are separated by a fixed gap, and the row pitch is the tallest
 * child's height plus a fixed pad. onMeasure stores that pitch in mHeight for onLayout to read, so
 * layout depends on a prior measure pass. In right-to-left mode, onLayout fills rows from the
 * right edge leftwards.
 */
package com.nd.android.store.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.store.util.StoreUiUtils;
import com.nd.sdp.imapp.fix.Hack;

public class FlowLayout extends ViewGroup {
    /**
     * Extra vertical space added to the tallest child's height to form the row pitch.
     */
    private static final int PAD_V = 30;
    /**
     * Horizontal gap placed after each child.
     */
    private static final int PAD_H = 2;

    private int mHeight = 0;

    public FlowLayout(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        assert View.MeasureSpec.getMode(widthMeasureSpec) != View.MeasureSpec.UNSPECIFIED;

        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();

        int count = getChildCount();

        int xpos = getPaddingLeft();
        int rows = 0;

        int childHeightMeasureSpec;
        // Under an AT_MOST height, children may be as tall as the available space; in every other
        // mode they are measured without a height limit.
        if (View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.AT_MOST) {
            childHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec(heightSize, View.MeasureSpec.AT_MOST);
        } else {
            childHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        mHeight = 0;

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(View.MeasureSpec.makeMeasureSpec(widthSize, View.MeasureSpec.AT_MOST), childHeightMeasureSpec);
                int childw = child.getMeasuredWidth();
                // mHeight is a running maximum. Rows are counted here and multiplied by its final
                // value afterwards, as onLayout reuses the final value for every row.
                mHeight = Math.max(mHeight, child.getMeasuredHeight() + PAD_V);

                // The row-break test compares against the right padding edge, as xpos starts at
                // the left padding.
                if (xpos + childw > widthSize + getPaddingLeft()) {
                    xpos = getPaddingLeft();
                    rows++;
                }

                xpos += childw + PAD_H;
            }
        }
        // Example: content width 300 and child widths 100, 120 and 90, each 40 tall. xpos goes 0,
        // 102, 224, and 224 + 90 passes 300, so rows becomes 1. The pitch of 70 then gives a
        // height of 140, plus 5.
        if (View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.UNSPECIFIED) {
            heightSize = (rows + 1) * mHeight;

        } else if (View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.AT_MOST) {
            // Under AT_MOST the height shrinks to the rows' total only when that total is smaller;
            // an EXACTLY height is kept as given.
            if ((rows + 1) * mHeight < heightSize) {
                heightSize = (rows + 1) * mHeight;
            }
        }
        heightSize += 5;
        setMeasuredDimension(widthSize + getPaddingLeft() + getPaddingRight(),
                heightSize + getPaddingTop() + getPaddingBottom());
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        final int width = r - l;
        int xpos = getPaddingLeft();
        int ypos = getPaddingTop();
        if(StoreUiUtils.isRtl()) {
            xpos = width - xpos;
        }

        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                final int childw = child.getMeasuredWidth();
                final int childh = child.getMeasuredHeight();
                if(StoreUiUtils.isRtl()) {
                    // Mirrored wrap test: when the next child's left edge would cross the right
                    // padding, x returns to the width minus the left padding.
                    if (xpos - childw < getPaddingRight()) {
                        xpos = width - getPaddingLeft();
                        ypos += mHeight;
                    }
                    child.layout(xpos - childw, ypos, xpos, ypos + childh);

                    xpos -= childw + PAD_H;
                }else{
                    if (xpos + childw > width - getPaddingRight()) {
                        xpos = getPaddingLeft();
                        if(StoreUiUtils.isRtl()) {
                            xpos = width - xpos;
                        }
                        // Rows advance by the measured pitch, so a shorter child leaves more than
                        // PAD_V of space below it.
                        ypos += mHeight;
                    }
                    child.layout(xpos , ypos, xpos + childw, ypos + childh);

                    xpos += childw + PAD_H;
                }
            }
        }
    }


}
