/*
 * RelativeLayout that reports each height change to a single listener as old height minus new
 * height. A positive value means it shrank; for example, 1800 to 1000 reports 800.
 */
package com.nd.module_im.im.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ResizeRelativeLayout extends RelativeLayout {
    public ResizeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public interface SizeChangeListener {
        void onSizeChanged2(int heightDiff);

    }

    public SizeChangeListener sizeChangeListener;

    /**
     * Only one listener is kept, so a new call replaces the previous one, and null stops the
     * reports.
     */
    public void setOnSizeChange(SizeChangeListener listener) {
        sizeChangeListener = listener;
    }



    /**
     * called when container layout's size changed
     *
     * @param w
     * @param h
     * @param oldW
     * @param oldH
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);

        // oldH is 0 on the first size pass, so there is no real change to report yet.
        if (sizeChangeListener != null && oldH != 0) {
            sizeChangeListener.onSizeChanged2(oldH - h);
        }
    }
}
