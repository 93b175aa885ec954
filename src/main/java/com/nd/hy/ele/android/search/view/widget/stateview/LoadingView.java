/*
 * A loading panel with a hint text and a circular progress bar that can turn into a failure
 * message in place. startLoading shows the bar and removes any click handler on the main
 * container. showLoadFaild hides the bar, sets the hint and puts the caller's handler on the
 * container. Container layout is changed through a params object built once at creation, the same
 * way as in EmptyView.
 */
package com.nd.hy.ele.android.search.view.widget.stateview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.ele.android.search.R;

public class LoadingView extends RelativeLayout {
    private RelativeLayout mMainContainer;
    private TextView mTvHint;
    private ProgressBar mPbCircle;
    private LinearLayout mLlContainer;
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
        LayoutInflater.from(ctx).inflate(R.layout.ele_search_include_loading_view, this, true);

        mMainContainer = (RelativeLayout) findViewById(R.id.ele_loading_main_container);
        mTvHint = (TextView) findViewById(R.id.tv_empty_view_hint);
        mPbCircle = (ProgressBar) findViewById(R.id.pb_empty_loader);
        mLlContainer = (LinearLayout) findViewById(R.id.ll_loading_view_container);

        // Shared by setLayoutGravity and setLayoutMargin; margins reach the container only when
        // setLayoutGravity reapplies this object.
        mLayoutParams = new LayoutParams(mLlContainer.getLayoutParams());

        // 设置view的背景色
        setBackgroundColor(getResources().getColor(R.color.color_primary));

        afterCreate(ctx);
    }

    /**
     * 当view创建之后需要处理的事情，子类可以处理自己的事情
     */
    protected void afterCreate(Context context) {

    }

    public void setLayoutGravity(int gravity) {
        mLayoutParams.addRule(gravity);
        mLlContainer.setLayoutParams(mLayoutParams);
    }

    public void setLayoutMargin(int left, int top, int right, int bottom) {
        mLayoutParams.setMargins(left, top, right, bottom);
    }

    public ProgressBar getPbCircle() {
        return mPbCircle;
    }

    /**
     * 表示加载完成
     */
    public void finishLoading() {
        // Only the bar is hidden; the hint text and any container click handler stay as they are.
        mPbCircle.setVisibility(View.GONE);
    }

    public void startLoading() {
        mPbCircle.setVisibility(View.VISIBLE);


        // Removes a retry handler left by showLoadFaild, so taps made while loading do not fire it
        // again.
        mMainContainer.setOnClickListener(null);

    }

    public void startLoading(String loading) {
        // Unlike the no-argument form, this replaces the hint. For example, after
        // showLoadFaild("failed", l), startLoading() still shows "failed", while
        // startLoading("loading") shows the new text.
        mTvHint.setText(loading);
        mPbCircle.setVisibility(View.VISIBLE);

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

    public void showLoadFaild(String hint, OnClickListener onClickListener) {
        finishLoading();// 关闭进度条
        mTvHint.setText(hint);
        // The container answers taps with this listener until the next startLoading clears it.
        mMainContainer.setOnClickListener(onClickListener);


    }
}
