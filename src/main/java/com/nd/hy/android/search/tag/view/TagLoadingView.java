/*
 * A RelativeLayout for a loading page with a progress circle and a hint, built through one
 * constructor chain that ends in afterCreate. startLoading shows the circle and clears the click
 * listener on the main container. showLoadFaild hides the circle, changes the hint and installs a
 * listener, so the same view acts as a tap-to-retry message until startLoading is called again.
 * Position and margins go through a private copy of the container's params, and margins apply only
 * when setLayoutGravity pushes that copy.
 */
package com.nd.hy.android.search.tag.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.search.tag.R;

/**
 * 一般用于显示正在加载数据的界面
 *
 */
public class TagLoadingView extends RelativeLayout {

    private RelativeLayout mMainContainer;
    private TextView mTvHint; // 提示信息
    private ProgressBar mPbCircle;
    private LinearLayout mLlContainer;
    private LayoutParams mLayoutParams;

    public TagLoadingView(Context context) {
        this(context, null);
    }

    public TagLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context);
    }

    private void initialize(Context ctx) {
        initView(ctx);
    }

    /**
     * 初始化view
     *
     */
    private void initView(Context ctx) {
        LayoutInflater.from(ctx).inflate(R.layout.ele_tag_loading_view, this, true);
        mMainContainer = (RelativeLayout) findViewById(R.id.ele_loading_main_container);
        mTvHint = (TextView) findViewById(R.id.tv_empty_view_hint);
        mPbCircle = (ProgressBar) findViewById(R.id.pb_empty_loader);
        mLlContainer = (LinearLayout) findViewById(R.id.ll_loading_view_container);
        // Takes the inflated container's params as the base that setLayoutMargin and
        // setLayoutGravity change.
        mLayoutParams = new RelativeLayout.LayoutParams(mLlContainer.getLayoutParams());
        setBackgroundColor(getResources().getColor(R.color.color_primary));
        afterCreate(ctx);
    }

    /**
     * Runs from the superclass constructor after binding, before any subclass field initializers.
     */
    protected void afterCreate(Context context) {
    }

    /**
     * 设置模块的位置
     *
     * @param rule RelativeLayout的布局规则
     */
    public void setLayoutGravity(int rule) {
        mLayoutParams.addRule(rule);
        mLlContainer.setLayoutParams(mLayoutParams);
    }

    /**
     * 设置模块边距</br> 注意：此方法需在setLayoutGravity之前调用否则不起作用
     */
    public void setLayoutMargin(int left, int top, int right, int bottom) {
        mLayoutParams.setMargins(left, top, right, bottom);
    }

    public ProgressBar getPbCircle() {
        return mPbCircle;
    }

    /**
     * 结束加载数据,调用后消失
     *
     */
    public void finishLoading() {
        // Hides only the circle; the hint keeps whatever text it had.
        mPbCircle.setVisibility(View. GONE);
    }

    /**
     * 开始加载 进度条出现
     */
    public void startLoading() {
        mPbCircle.setVisibility(View.VISIBLE);
        // Clears the retry listener left by showLoadFaild, so taps during a new load do nothing.
        mMainContainer.setOnClickListener(null);
    }

    public void setTvHint(String text) {
        mTvHint.setText(text);
    }

    public void setTvHint(int resid) {
        mTvHint.setText(resid);
    }

    public TextView getTvHint() {
        return mTvHint;
    }

    /**
     * 结束加载数据，显示加载失败提示,并设置点击监听器
     */
    public void showLoadFaild(String loadFailStr, View.OnClickListener onclickLis) {
        finishLoading();
        mTvHint.setText(loadFailStr);
        // The listener goes on the main container, so a tap anywhere on the loading area triggers
        // it.
        mMainContainer.setOnClickListener(onclickLis);
    }
}
