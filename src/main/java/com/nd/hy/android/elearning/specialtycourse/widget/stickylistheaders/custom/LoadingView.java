/*
 * Shows a loading placeholder that can turn into a retry prompt: startLoading shows the spinner
 * and removes the click listener from the main container, while showLoadFaild hides the spinner,
 * sets the hint and attaches the caller's listener to that container. The inner container's layout
 * parameters are kept as a separate copy so callers can add positioning rules and margins after
 * inflation.
 */
package com.nd.hy.android.elearning.specialtycourse.widget.stickylistheaders.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.elearning.specialtycourse.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 占位视图，显示加载中
 */
public class LoadingView extends RelativeLayout {

    private TextView mTvHint;
    private ProgressBar mPbCircle;
    private LinearLayout mLlContainer;
    private RelativeLayout mMainContainer;
    /**
     * setLayoutMargin only edits this object and setLayoutGravity is the method that hands it to
     * the container, so set margins before calling setLayoutGravity.
     */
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

    public LoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context);
    }

    private void initialize(Context ctx) {
        initView(ctx);
    }

    private void initView(Context ctx) {
        LayoutInflater.from(ctx).inflate(R.layout.el_spec_include_loading_view, this, true);
        mMainContainer = (RelativeLayout)findViewById(R.id.ele_certificate_loading_main_container);
        mTvHint = (TextView) findViewById(R.id.tv_empty_view_hint);
        mPbCircle = (ProgressBar) findViewById(R.id.pb_empty_loader);
        mLlContainer = (LinearLayout)findViewById(R.id.ll_loading_view_container);
        // The copy takes only width and height from the container's current params, because
        // getLayoutParams() is typed as the base LayoutParams class.
        mLayoutParams = new RelativeLayout.LayoutParams(mLlContainer.getLayoutParams());

        setBackgroundColor(getResources().getColor(R.color.color_primary));
        afterCreate(ctx);
    }

    protected void afterCreate(Context context) {

    }

    public void setLayoutGravity(int rule) {
        // Each call adds one more rule with addRule(verb), which sets that rule to true; earlier
        // rules stay, since nothing here removes them.
        mLayoutParams.addRule(rule);
        mLlContainer.setLayoutParams(mLayoutParams);
    }

    public void setLayoutMargin(int left, int top, int right, int bottom) {
        mLayoutParams.setMargins(left, top, right, bottom);
    }

    public ProgressBar getPbCircle() {
        return mPbCircle;
    }

    public void finishLoading() {
        mPbCircle.setVisibility(GONE);
    }

    public void startLoading() {
        mPbCircle.setVisibility(VISIBLE);
        // Clearing the listener means taps on the main container do nothing while loading; this
        // overload keeps whatever hint text is already shown.
        mMainContainer.setOnClickListener(null);
    }
    public void startLoading(String hint) {
        mTvHint.setText(hint);
        mPbCircle.setVisibility(VISIBLE);
        mMainContainer.setOnClickListener(null);
    }

    public void setTvHint(String text){
        mTvHint.setText(text);
    }

    public void setTvHint(int resId){
        mTvHint.setText(resId);
    }

    public TextView getTvHint() {
        return mTvHint;
    }

    public void showLoadFaild(String hint, View.OnClickListener listener) {
        finishLoading();
        mTvHint.setText(hint);
        mMainContainer.setOnClickListener(listener);
    }
}
