/*
 * Vertical LinearLayout that stacks a content view above a footer view and keeps both so callers
 * can fetch them later through the getters.
 */
package com.nd.sdp.android.ele.swipe.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class AutoLoadLayout extends LinearLayout {

    private View mTargetView;
    private View mFooterView;

    public AutoLoadLayout(Context context) {
        super(context);
        init();
    }

    public AutoLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @TargetApi(11)
    public AutoLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(21)
    public AutoLoadLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Vertical orientation is what places the footer below the target; every constructor calls
     * this.
     */
    private void init() {
        setOrientation(VERTICAL);
    }

    /**
     * Target is added before footer, giving top-to-bottom order; a second call appends two more
     * children while the getters return only the newest pair.
     */
    public void addView(View targetView, View footerView) {
        mTargetView = targetView;
        mFooterView = footerView;
        addView(targetView);
        addView(footerView);
    }

    public View getTargetView() {
        return mTargetView;
    }

    public View getFooterView() {
        return mFooterView;
    }
}
