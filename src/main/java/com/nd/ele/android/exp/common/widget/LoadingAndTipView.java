package com.nd.ele.android.exp.common.widget;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.ele.android.exp.core.R;

/**
 * Covers a page while its data loads, and afterwards shows a tip (an icon above a text, e.g. an
 * empty list or an error) that may be tapped to retry.
 */
public class LoadingAndTipView extends RelativeLayout {
    private View mRlLoading;
    private View mRlTip;
    private TextView mTvTip;

    public LoadingAndTipView(Context context) {
        super(context);
        initView(context);
    }

    public LoadingAndTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LoadingAndTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this as the root attaches the layout as children of this view, so the
        // lookups below search this view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.ele_exp_com_widget_loading_and_tip, this);
        mRlLoading = view.findViewById(R.id.rl_loading);
        mRlTip = view.findViewById(R.id.rl_tip);
        mTvTip = (TextView) view.findViewById(R.id.tv_tip);
    }

    public void showLoadingView() {
        // Needed because dismissLoadingView hides the whole view; without it, loading shown after
        // a dismiss would stay invisible.
        setVisibility(View.VISIBLE);
        mRlLoading.setVisibility(View.VISIBLE);
        mRlTip.setVisibility(View.GONE);
    }

    public void dismissLoadingView() {
        // Only the outer view is hidden. The inner loading and tip states stay as they were until
        // the next show call resets them.
        setVisibility(View.GONE);
    }

    public void showTipView(@DrawableRes int topDrawableId, String tipContent) {
        showTipView(topDrawableId, tipContent, null);
    }

    /**
     * A drawable id of 0 keeps the current icon; a null listener makes the tip not clickable.
     */
    public void showTipView(@DrawableRes int topDrawableId, String tipContent, OnClickListener onClickListener) {
        setVisibility(View.VISIBLE);
        mRlLoading.setVisibility(View.GONE);
        mRlTip.setVisibility(View.VISIBLE);
        mRlTip.setOnClickListener(onClickListener);
        // Setting a listener makes the view clickable, but setting null does not undo that.
        // Without this line, a tip shown earlier with a listener would keep swallowing taps.
        mRlTip.setClickable(onClickListener != null);
        if (topDrawableId != 0) {
            // Puts the drawable on top and clears any left, right or bottom drawable.
            mTvTip.setCompoundDrawablesWithIntrinsicBounds(0, topDrawableId, 0, 0);
        }
        mTvTip.setText(tipContent);
    }
}
