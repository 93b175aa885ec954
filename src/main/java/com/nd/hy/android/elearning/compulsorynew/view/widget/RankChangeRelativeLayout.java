/*
 * A RelativeLayout that inflates a rank-change item layout into itself and keeps its five text
 * views and one image view. Each setter forwards straight to one of those views, setting its text,
 * text color, image or visibility.
 */
package com.nd.hy.android.elearning.compulsorynew.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.elearning.compulsorynew.R;

/**
 * 名次变化
 */
public class RankChangeRelativeLayout extends RelativeLayout {
    /**
     * Package-private, so code in the same package can reach the child views directly; all of them
     * stay null in edit mode.
     */
    TextView mTvName;
    TextView mTvNum;
    TextView mTvRankNum;
    TextView mTvChangeNum;
    ImageView mIvChange;
    TextView mTvChangeValue;


    public RankChangeRelativeLayout(Context context) {
        super(context);
        init(context);
    }

    public RankChangeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RankChangeRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.ele_fnew_rank_change_item, this, true);
        // Lookups are skipped in the layout editor so a preview can render, which leaves the
        // fields null there.
        if (!isInEditMode()) {
            mTvName = (TextView) findViewById(R.id.tv_name);
            mTvNum = (TextView) findViewById(R.id.tv_num);
            mTvRankNum = (TextView) findViewById(R.id.tv_rank_num);
            mTvChangeNum = (TextView) findViewById(R.id.tv_change_num);
            mIvChange = (ImageView) findViewById(R.id.iv_change);
            mTvChangeValue = (TextView) findViewById(R.id.tv_change_value);
        }
    }

    public void setTvName(String name) {
        mTvName.setText(name);
    }

    public void setTvNum(String num) {
        mTvNum.setText(num);
    }

    public void setTvRankNum(String rankNum) {
        mTvRankNum.setText(rankNum);
    }

    /**
     * Takes a packed color value, not a color resource id.
     */
    public void setTvRankNumColor(int color) {
        mTvRankNum.setTextColor(color);
    }

    public void setTvChangeNum(String name) {
        mTvChangeNum.setText(name);

    }

    /**
     * Like setTvRankNumColor, this takes a packed color value, not a resource id.
     */
    public void setTvChangeNumColor(int color) {
        mTvChangeNum.setTextColor(color);
    }

    public void setTvChangeValue(String name) {
        mTvChangeValue.setText(name);
    }

    /**
     * Takes a drawable resource id for the change icon.
     */
    public void setIvImageResource(int resId) {
        mIvChange.setImageResource(resId);
    }

    /**
     * Expects View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    public void setIvImageVisibility(int visibility) {
        mIvChange.setVisibility(visibility);
    }
}
