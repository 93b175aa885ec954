/*
 * A centered vertical layout holding one centered TextView that says why a performance list is
 * empty. It starts with the default no-data text, and setTvNoDataTips replaces that text.
 */
package com.nd.sdp.parentreport.emptyView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.sdp.parentreport.R;

/**
 * Shown instead of a performance list that has nothing to show, with the reason.
 */
public class PerformanceEmptyView extends LinearLayout {

    private final TextView mTvNoDataTips;

    public PerformanceEmptyView(Context context) {
        // Goes through the attrs constructor with null, so both constructors build the same child
        // view.
        this(context, null);
    }

    public PerformanceEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        mTvNoDataTips = new TextView(context);
        mTvNoDataTips.setGravity(Gravity.CENTER);
        mTvNoDataTips.setText(R.string.report_performance_no_data);
        addView(mTvNoDataTips, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTvNoDataTips(String tips) {
        // Passing null or an empty string restores the default no-data text instead of clearing
        // the label.
        if (tips == null || tips.isEmpty()) {
            mTvNoDataTips.setText(R.string.report_performance_no_data);
        } else {
            mTvNoDataTips.setText(tips);
        }
    }
}
