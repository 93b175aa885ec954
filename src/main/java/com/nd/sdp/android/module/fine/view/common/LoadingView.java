/*
 * Loading-state view with a spinner and hint text that also serves as the failure state.
 * showLoadFaild hides the spinner, shows the error and makes the main container clickable, and
 * startLoading brings the spinner back and removes that listener. Gravity and margins work on a
 * copy of the inner container's params, as in the empty view.
 */
package com.nd.sdp.android.module.fine.view.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.sdp.android.module.fine.R;

/**
 * 页面主体内SDK特有的通用组件，加载布局
 */
public class LoadingView extends RelativeLayout {
    private ProgressBar mPbCircle;
    private TextView mTvHint;//提示文字
    private LinearLayout mLlContainer;
    private RelativeLayout mMainContainer;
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

    private void initialize(final Context ctx) {
        initView(ctx);
    }

    private void initView(final Context ctx) {
        LayoutInflater.from(ctx).inflate(R.layout.ele_fr_include_loading_view, this, true);
        mMainContainer = (RelativeLayout) this.findViewById(R.id.fr_loading_main_container);
        mTvHint = (TextView) this.findViewById(R.id.tv_empty_view_hint);
        mPbCircle = (ProgressBar) this.findViewById(R.id.pb_empty_loader);
        mLlContainer = (LinearLayout) this.findViewById(R.id.ll_loading_view_container);
        // A copy of the inner container's params: margins from setLayoutMargin reach the container
        // only through setLayoutGravity's setLayoutParams call.
        mLayoutParams = new RelativeLayout.LayoutParams(mLlContainer.getLayoutParams());
        this.setBackgroundColor(getResources().getColor(R.color.ele_fr_common_state_background));
        afterCreate(ctx);
    }

    protected void afterCreate(Context context) {
    }

    public void setLayoutGravity(int gravity) {
        // Takes a RelativeLayout rule verb; rules pile up across calls because none are removed.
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
        // GONE rather than INVISIBLE, so the spinner gives up its space and the hint can shift.
        mPbCircle.setVisibility(GONE);
    }

    public void startLoading() {
        mPbCircle.setVisibility(VISIBLE);
        // Clears any retry listener set by showLoadFaild, so taps during loading do not restart
        // the request.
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
     * Typical cycle: startLoading, then on error showLoadFaild(hint, retry), whose listener calls
     * startLoading again; the hint text is replaced and not restored by startLoading.
     */
    public void showLoadFaild(String ErrorHint, View.OnClickListener onClickListener) {
        finishLoading();
        mTvHint.setText(ErrorHint);
        mMainContainer.setOnClickListener(onClickListener);
    }
}
