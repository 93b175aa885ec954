/*
 * Builds the loading panel: a spinner and hint text in a container the caller can place with
 * RelativeLayout rules. startLoading shows the spinner and clears any tap action. showLoadFaild
 * hides the spinner, sets the hint and makes the main container a retry target, so the same panel
 * can also show a failure.
 */
package com.nd.hy.android.e.exam.center.main.view.widget.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.e.exam.center.main.R;

/**
 * Description : 加载时显示的 loadingView（中间悬浮的菊花）
 */
public class LoadingView extends RelativeLayout {
    
    private ProgressBar              mPbCircle;
    private TextView                 mTvHint;
    private LinearLayout             mLlContainer;
    private RelativeLayout           mMainContainer;
    /**
     * A copy of the container's params that keeps only width and height. setLayoutGravity applies
     * it to the container; until then, setLayoutMargin edits only the copy.
     */
    private RelativeLayout.LayoutParams mLayoutParams;
    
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
        LayoutInflater.from(ctx).inflate(R.layout.hyeec_include_loading_view, this, true);
        mMainContainer = (RelativeLayout) findViewById(R.id.ele_loading_main_container);
        // Shares its id with the empty panel's hint. Each lookup searches only the layout inflated
        // into its own view.
        mTvHint = (TextView) findViewById(R.id.tv_empty_view_hint);
        mPbCircle = (ProgressBar) findViewById(R.id.pb_empty_loader);
        mLlContainer = (LinearLayout) findViewById(R.id.ll_loading_view_container);
        mLayoutParams = new RelativeLayout.LayoutParams(mLlContainer.getLayoutParams());
        setBackgroundColor(getResources().getColor(R.color.hyeec_color_primary));
        afterCreate(ctx);
    }
    
    protected void afterCreate(Context context){
    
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
    
    public void finishLoading() {
        mPbCircle.setVisibility(View.GONE);
    }
    
    /**
     * Clearing the listener undoes showLoadFaild, so taps during a reload do nothing.
     */
    public void startLoading() {
        mPbCircle.setVisibility(View.VISIBLE);
        mMainContainer.setOnClickListener(null);
    }

    public void setTvHint(String text){
        mTvHint.setText(text);
    }

    public void setTvHint(int resId){
        mTvHint.setText(resId);
    }

    public TextView getTvHint(){
        return mTvHint;
    }

    /**
     * The listener goes on the main container, so the whole panel is tappable. On retry,
     * startLoading shows the spinner and drops the listener, but the hint keeps the failure text
     * until it is set again.
     */
    public void showLoadFaild(String hint, OnClickListener l){
        finishLoading();
        mTvHint.setText(hint);
        mMainContainer.setOnClickListener(l);
    }
}
