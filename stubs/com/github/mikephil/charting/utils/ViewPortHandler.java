// Stand-in for MPAndroidChart (com.github.mikephil.charting), not the original library.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/**
 * The area of a chart that its values are drawn in.
 */
public class ViewPortHandler {
    private final RectF mContentRect = new RectF();

    public void setChartDimens(float left, float top, float right, float bottom) {
        mContentRect.set(left, top, right, bottom);
    }

    public RectF getContentRect() {
        return mContentRect;
    }
}
