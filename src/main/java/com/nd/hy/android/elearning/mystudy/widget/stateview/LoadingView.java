/*
 * A RelativeLayout panel for the loading state: a circular progress bar and a hint text inside a
 * container, on the primary-colour background. It also doubles as a failure prompt. startLoading
 * shows the spinner and drops any click listener on the main container. showLoadFaild hides the
 * spinner, shows a message and puts the given listener on that container, and a later startLoading
 * removes it again. Layout changes go through a saved copy of the container's params.
 */
package com.nd.hy.android.elearning.mystudy.widget.stateview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.elearning.mystudy.R;

/**
 * LoadingView
 */
public class LoadingView extends RelativeLayout {

    private ProgressBar        mPbCircle;
    private TextView           mTvHint;
    private LinearLayout       mLlContainer;
    private RelativeLayout     mMainContainer;
    /**
     * LayoutParams here is RelativeLayout's nested class, inherited by this subclass.
     */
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

    /**
     * init View
     */
    private void initView(Context ctx) {

        LayoutInflater.from(ctx).inflate(R.layout.ele_mystudy_include_loading_view, this, true);

        mMainContainer = (RelativeLayout) findViewById(R.id.ele_loading_main_container);
        mTvHint = (TextView) findViewById(R.id.tv_empty_view_hint);
        mPbCircle = (ProgressBar) findViewById(R.id.pb_empty_loader);
        mLlContainer = (LinearLayout) findViewById(R.id.ll_loading_view_container);

        //save the current layout param
        mLayoutParams = new LayoutParams(mLlContainer.getLayoutParams());
        setBackgroundColor(getResources().getColor(R.color.color_primary));

        // Runs inside the constructor, so subclass field initializers have not run yet.
        afterCreate(ctx);
    }

    /**
     * 子类可重写此方法，在界面创建完成后做额外处理
     */
    protected void afterCreate(Context context) {
    }

    public void setLayoutGravity(int gravity) {

        // Takes a RelativeLayout rule constant; each call adds a rule to those set before.
        mLayoutParams.addRule(gravity);
        mLlContainer.setLayoutParams(mLayoutParams);

    }

    public void setLayoutMargin(int l, int t, int r, int b) {
        // Changes only the saved copy; the margins show after the next setLayoutGravity call.
        mLayoutParams.setMargins(l, t, r, b);
    }

    public ProgressBar getPbCircle() {
        return mPbCircle;
    }

    /**
     * 完成加载
     */
    public void finishLoading() {
        // Only the progress bar is hidden; the hint text and any click listener stay as they were.
        mPbCircle.setVisibility(View.GONE);
    }

    public void startLoading() {
        mPbCircle.setVisibility(View.VISIBLE);
        // Clears a listener left by showLoadFaild, so taps during loading no longer reach it.
        mMainContainer.setOnClickListener(null);
    }

    /**
     * 开始加载效果，可自己传入描述的 String 值
     *
     * @param loadingMessage loading 描述
     */
    public void startLoading(String loadingMessage) {
        // Same as startLoading(), but replaces the hint text first.
        mTvHint.setText(loadingMessage);
        mPbCircle.setVisibility(View.VISIBLE);
        mMainContainer.setOnClickListener(null);
    }

    /**
     * provide for business set hint
     *
     * @param text 提示内容
     */
    public void setTvHint(String text) {
        mTvHint.setText(text);
    }

    /**
     * set hint text resource id
     * 设置文字
     *
     * @param resId 提示 ID
     */
    public void setTvHint(int resId) {
        mTvHint.setText(resId);
    }

    /**
     * @return {@link #mTvHint}
     */
    public TextView getTvHint() {
        return mTvHint;
    }

    /**
     * 显示加载失败提示
     *
     * @param loadingMessage loading 提示信息
     */
    public void showLoadFaild(String loadingMessage, OnClickListener listener) {
        finishLoading();
        mTvHint.setText(loadingMessage);
        // Set on the main container, so a tap anywhere on the panel reaches the listener until
        // startLoading clears it.
        mMainContainer.setOnClickListener(listener);
    }

}
