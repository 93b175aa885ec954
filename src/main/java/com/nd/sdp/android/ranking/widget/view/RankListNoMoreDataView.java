/*
 * Centred footer row of 12dp padding around a single grey 12sp line, whose text stays empty until
 * setBottomText is called.
 */
package com.nd.sdp.android.ranking.widget.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.sdp.android.ranking.util.DisplayUtil;

/**
 * 列表尾部"没有更多数据"的提示
 */
public class RankListNoMoreDataView extends LinearLayout {

    private TextView mTvBottom;

    public RankListNoMoreDataView(Context context) {
        this(context, null);
    }

    public RankListNoMoreDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // The row sets full-width, wrap-height params on itself, so it fills the list width even
        // when added without params.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        int padding = DisplayUtil.dip2px(context, 12);
        setPadding(padding, padding, padding, padding);
        mTvBottom = new TextView(context);
        mTvBottom.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mTvBottom.setTextColor(Color.GRAY);
        mTvBottom.setGravity(Gravity.CENTER);
        addView(mTvBottom, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * A null text shows as empty, as with any TextView.
     */
    public void setBottomText(String text) {
        mTvBottom.setText(text);
    }
}
