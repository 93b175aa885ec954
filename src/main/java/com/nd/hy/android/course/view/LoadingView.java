/*
 * Loading panel with a circular progress bar and a hint text, which can also turn itself into a
 * tap-to-retry message. startLoading and showLoadFaild are opposites. The first shows the bar and
 * removes any click listener from the main container. The second hides the bar, sets the hint and
 * installs the retry listener there. Changes to the container's position accumulate on one
 * LayoutParams object built at inflation.
 */
package com.nd.hy.android.course.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.course.R;

/**
 * 加载
 */
public class LoadingView extends RelativeLayout {

    private TextView mTvHint;// 提示语句
    private RelativeLayout mMainContainer;
    private ProgressBar mPbCircle;
    private LinearLayout mLlContainer;// 布局

    private LayoutParams mLayoutParams;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context);
    }


    private void initialize(Context ctx) {
        initView(ctx);
    }

    private void initView(Context ctx) {

        LayoutInflater.from(ctx).inflate(R.layout.course_include_loading_view, this, true);
        mMainContainer = (RelativeLayout) this.findViewById(R.id.ele_loading_main_container);
        mTvHint = (TextView) findViewById(R.id.tv_empty_view_hint);

        mPbCircle = (ProgressBar) findViewById(R.id.pb_empty_loader);

        mLlContainer = (LinearLayout) findViewById(R.id.ll_loading_view_container);

        mLayoutParams = new LayoutParams(mLlContainer.getLayoutParams());

        setBackgroundColor(this.getResources().getColor(R.color.color_primary));

        afterCreate(ctx);
    }

    /**
     * Empty hook called last in initView from within the constructor, so subclass fields are not
     * yet initialised when it runs.
     */
    protected void afterCreate(Context context) {

    }

    public void setLayoutGravity(int dir) {
        mLayoutParams.addRule(dir);
        mLlContainer.setLayoutParams(mLayoutParams);
    }

    public void setLayoutMargin(int l, int t, int r, int b) {
        mLayoutParams.setMargins(l, t, r, b);
        mLlContainer.setLayoutParams(mLayoutParams);
    }

    public ProgressBar getPbCircle() {
        return mPbCircle;
    }

    /**
     * Hides only the progress bar; the hint text and any click listener on the main container stay
     * as they are.
     */
    public void finishLoading() {
        mPbCircle.setVisibility(View.GONE);
    }

    public void startLoading() {
        mPbCircle.setVisibility(View.VISIBLE);
        // Clearing the listener stops a retry handler left by showLoadFaild from firing while a
        // new load is in progress.
        mMainContainer.setOnClickListener(null);
    }


    public void setTvHint(String text) {
        mTvHint.setText(text);
    }

    public void setTvHint(int resId) {
        mTvHint.setText(resId);
    }

    public TextView getTvHint() {
        return mTvHint;
    }

    public void showLoadFaild(String text, OnClickListener onLoadFaildClickListener) {
        finishLoading();
        mTvHint.setText(text);
        mMainContainer.setOnClickListener(onLoadFaildClickListener);
    }

}
