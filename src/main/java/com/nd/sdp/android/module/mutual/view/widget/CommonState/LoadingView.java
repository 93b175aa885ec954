/*
 * Shows a loading panel with a spinning progress bar and a hint, and the same view also serves as
 * a retry panel. showLoadFaild hides the wheel, sets the failure text and puts the caller's
 * listener on the main container. Both startLoading overloads show the wheel again and clear that
 * listener, so taps during loading do nothing. The no-argument startLoading leaves the hint as it
 * was, so after a failure the failure text stays until it is replaced. Positioning of the inner
 * container works the same way as in the empty view: margins are stored and later applied together
 * with a gravity rule.
 */
package com.nd.sdp.android.module.mutual.view.widget.CommonState;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.sdp.android.module.mutual.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 进度条
 * Custom Loading View as `ProgressBar`
 */
public class LoadingView extends RelativeLayout {
    /**
     * `cyclewheel`
     */
    private ProgressBar mPbCircle;

    /**
     * main Container
     */
    private RelativeLayout mMainContainer;

    /**
     * Loading Hint
     */
    private TextView mTvHint;

    /**
     * Separate params for the inner container; setLayoutMargin and setLayoutGravity change this
     * object, and setLayoutGravity applies it.
     */
    private RelativeLayout.LayoutParams mLayoutParams;
    private LinearLayout mLlContainer;

    public LoadingView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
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
        LayoutInflater.from(ctx).inflate(R.layout.ele_mf_include_loading_view, this, true);

        mMainContainer = (RelativeLayout) findViewById(R.id.ele_loading_main_container);
        mTvHint = (TextView) findViewById(R.id.tv_empty_view_hint);
        mPbCircle = (ProgressBar) findViewById(R.id.pb_empty_loader);
        mLlContainer = (LinearLayout) findViewById(R.id.ll_loading_view_container);
        mLayoutParams = new RelativeLayout.LayoutParams(mLlContainer.getLayoutParams());
        setBackgroundColor(getResources().getColor(R.color.color_primary));
        // Runs after every view field is set, so overrides can use them; it still runs before
        // subclass field initializers.
        afterCreate(ctx);
    }

    protected void afterCreate(Context context) {

    }

    /**
     * 布局居中方式
     * @param gravity
     */
    public void setLayoutGravity(final int gravity) {
        // Each call adds a rule and keeps the earlier ones, then reapplies the params with any
        // stored margins.
        mLayoutParams.addRule(gravity);
        mLlContainer.setLayoutParams(mLayoutParams);
    }

    /**
     * 布局边距
     * @param left 左边距
     * @param top 顶边距
     * @param right 右边距
     * @param bottom 底边距
     */
    public void setLayoutMargin(final int left, final int top, final int right, final int bottom) {
        // Stored only; it takes effect on the next setLayoutGravity call.
        mLayoutParams.setMargins(left, top, right, bottom);
    }

    public ProgressBar getPbCircle() {
        return mPbCircle;
    }

    /**
     * 隐藏 `cyclewheel`
     */
    public void finishLoading() {
        // GONE also frees the wheel's space, so the hint can shift in the inner layout.
        mPbCircle.setVisibility(View.GONE);
    }
   
    /**
     * 显示 `cyclewheel`
     */
    public void startLoading() {
        mPbCircle.setVisibility(View.VISIBLE);
        // Drops the retry listener set by showLoadFaild, so taps during a reload do not start
        // another one.
        mMainContainer.setOnClickListener(null);
    }
    
    /**
     * 显示2 `cyclewheel`
     */
    public void startLoading(String loadhint) {
        mTvHint.setText(loadhint);
        mPbCircle.setVisibility(View.VISIBLE);
        mMainContainer.setOnClickListener(null);
    }

    /**
     * 设置提示
     * @param text
     */
    public void setTvHint(final String text) {
        mTvHint.setText(text);
    }

    /**
     * 设置提示
     * @param resId
     */
    public void setTvHint(final int resId) {
        mTvHint.setText(resId);
    }

    public TextView getTvHint() {
        return mTvHint;
    }

    /**
     * 显示加载失败视图
     * @param loadFaildText
     * @param click
     */
    public void showLoadFaild(String loadFaildText, OnClickListener click) {
        finishLoading();
        mTvHint.setText(loadFaildText);
        // The whole main container becomes the retry target, and it stays so until startLoading
        // clears it.
        mMainContainer.setOnClickListener(click);
    }
}
