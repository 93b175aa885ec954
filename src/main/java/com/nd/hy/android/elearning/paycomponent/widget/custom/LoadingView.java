/*
 * Loading panel that inflates el_payct_include_loading_view into itself and keeps its spinner,
 * hint text, inner container and outer main container. startLoading shows the spinner and drops
 * any tap listener on the main container. showLoadFaild hides the spinner, shows a hint and
 * attaches the given listener to the main container, so the same panel doubles as a tap-to-retry
 * message. Container placement goes through a private copy of its layout parameters, as in
 * EmptyView.
 */
package com.nd.hy.android.elearning.paycomponent.widget.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.elearning.paycomponent.R;

public class LoadingView extends RelativeLayout {

    // DATA
    private LayoutParams mLayoutParams;

    // UI
    private ProgressBar mPbCircle;
    private TextView mTvHint;
    private LinearLayout mLlContainer;
    private RelativeLayout mMainContainer;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    private void initialize(Context ctx) {
        initView(ctx);
    }

    private void initView(Context ctx) {
        LayoutInflater.from(ctx).inflate(R.layout.el_payct_include_loading_view, this, true);
        mMainContainer = (RelativeLayout) findViewById(R.id.el_payct_loading_main_container);
        mTvHint = (TextView) findViewById(R.id.tv_empty_view_hint);
        mPbCircle = (ProgressBar) findViewById(R.id.pb_empty_loader);
        mLlContainer = (LinearLayout) findViewById(R.id.ll_loading_view_container);
        // Copy of the container's parameters; setLayoutMargin changes only this copy, and
        // setLayoutGravity is what applies it to the container.
        mLayoutParams = new LayoutParams(mLlContainer.getLayoutParams());
        setBackgroundColor(getResources().getColor(R.color.color_primary));

        // 初始化完成回调
        afterCreate(ctx);
    }

    protected void afterCreate(Context context) {
        // empty
    }

    /**
     * 设置容器的 Gravity
     */
    public void setLayoutGravity(int gravity) {
        mLayoutParams.addRule(gravity);
        mLlContainer.setLayoutParams(mLayoutParams);
    }

    /**
     * 设置容器的 Margins
     *
     * @param left   左
     * @param top    上
     * @param right  右
     * @param bottom 下
     */
    public void setLayoutMargin(int left, int top, int right, int bottom) {
        mLayoutParams.setMargins(left, top, right, bottom);
    }

    public ProgressBar getPbCircle() {
        return mPbCircle;
    }

    /**
     * Hides only the spinner; the hint text and any click listener on the main container stay as
     * they were.
     */
    public void finishLoading() {
        mPbCircle.setVisibility(GONE);
    }

    public void startLoading() {
        mPbCircle.setVisibility(VISIBLE);
        // Drops any listener set by showLoadFaild, so a tap while loading fires no callback.
        mMainContainer.setOnClickListener(null);
    }

    public void startLoading(final String message) {
        mTvHint.setText(message);
        mPbCircle.setVisibility(VISIBLE);
        mMainContainer.setOnClickListener(null);
    }

    /**
     * 设置提示文字
     *
     * @param text 文本
     */
    public void setTvHint(String text) {
        mTvHint.setText(text);
    }

    /**
     * 设置提示文字
     *
     * @param resId 资源 id
     */
    public void setTvHint(int resId) {
        mTvHint.setText(resId);
    }

    public TextView getTvHint() {
        return mTvHint;
    }

    /**
     * For example, showLoadFaild(hint, retry) leaves the spinner hidden and the hint on screen,
     * and retry fires on any tap of the main container until startLoading clears it.
     */
    public void showLoadFaild(String hint, View.OnClickListener listener) {
        finishLoading();
        mTvHint.setText(hint);
        mMainContainer.setOnClickListener(listener);
    }
}
