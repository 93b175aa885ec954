/*
 * Loading placeholder that inflates a spinner and a hint text into itself and can switch to a
 * tap-to-retry state. startLoading shows the spinner and clears the click listener on the main
 * container; showLoadFaild hides the spinner, sets the failure text and puts the given listener on
 * that container, so the two are meant to be called in turn around each load. The container's
 * position is set with setLayoutGravity and setLayoutMargin, which share one stored copy of its
 * layout params.
 */
package com.nd.hy.android.e.train.certification.library.view.widget.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.e.train.certification.brary.R;
import com.nd.sdp.imapp.fix.Hack;

public class LoadingView extends RelativeLayout {

    private TextView mTvHint;
    private ProgressBar mPbCircle;
    private RelativeLayout mMainContainer;
    private LinearLayout mLlContainer;
    private RelativeLayout.LayoutParams mLayoutParams;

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
        LayoutInflater.from(ctx).inflate(R.layout.ele_etc_include_loading_view, this, true);
        mMainContainer = (RelativeLayout) findViewById(R.id.ele_loading_main_container);
        mTvHint = (TextView) findViewById(R.id.tv_empty_view_hint);
        mPbCircle = (ProgressBar) findViewById(R.id.pb_empty_loader);
        mLlContainer = (LinearLayout) findViewById(R.id.ll_loading_view_container);
        // Edits to this copy reach the container only when setLayoutGravity assigns it back, so
        // margins set alone stay unapplied.
        mLayoutParams = new LayoutParams(mLlContainer.getLayoutParams());
        this.setBackgroundColor(getResources().getColor(R.color.ele_etc_color_primary));
        this.afterCreate(ctx);
    }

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
     * 通知结束
     */
    public void finishLoading() {
        // Hides only the spinner; the hint text and any click listener on the container stay as
        // they were.
        mPbCircle.setVisibility(GONE);
    }

    /**
     * 通知开始
     */
    public void startLoading() {
        mPbCircle.setVisibility(VISIBLE);
        // Clearing the listener stops a tap from firing the previous retry action while a new load
        // is running.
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

    /**
     * Leaves the hint on the given tips and makes the whole main container clickable; a null
     * listener leaves it with no click action.
     */
    public void showLoadFaild(String tips, View.OnClickListener listener) {
        finishLoading();
        mTvHint.setText(tips);
        mMainContainer.setOnClickListener(listener);
    }


}
