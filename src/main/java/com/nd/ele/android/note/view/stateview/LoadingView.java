/*
 * Inflates a loading layout with a circular progress bar and a hint, and switches it between a
 * loading form and a failed form. startLoading shows the bar and removes any click listener from
 * the main container. showLoadFaild hides the bar, sets the hint and makes the container clickable
 * for a retry. The container's position uses a private copy of its layout params: setLayoutMargin
 * only stores values, and setLayoutGravity applies them.
 */
package com.nd.ele.android.note.view.stateview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.ele.android.note.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 常用状态View，加载View
 */

public class LoadingView extends RelativeLayout {

    private RelativeLayout mMainContainer;
    private ProgressBar mPbCircle;
    private TextView mTvHint;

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
        LayoutInflater.from(ctx).inflate(R.layout.include_ele_note_loading_view, this, true);
        mMainContainer = (RelativeLayout) findViewById(R.id.ele_loading_main_container);
        mTvHint = (TextView) findViewById(R.id.tv_empty_view_hint);
        mPbCircle = (ProgressBar) findViewById(R.id.pb_empty_loader);

        mLlContainer = (LinearLayout) findViewById(R.id.ll_loading_view_container);
        mLayoutParams = new RelativeLayout.LayoutParams(mLlContainer.getLayoutParams());

        setBackgroundColor(getResources().getColor(R.color.color_primary));
        afterCreate(ctx);
    }

    protected void afterCreate(Context context){
        // do nothing
    }

    public void setLayoutGravity(int gravity) {
        // Adds a RelativeLayout rule to the reused params, so rules from earlier calls stay in
        // effect.
        mLayoutParams.addRule(gravity);
        mLlContainer.setLayoutParams(mLayoutParams);
    }


    public void setLayoutMargin(int left, int top, int right, int bottom) {
        // Takes effect only once setLayoutGravity sets the params on the container.
        mLayoutParams.setMargins(left, top, right, bottom);
    }


    public ProgressBar getPbCircle() {
        return mPbCircle;
    }

    public void finishLoading() {
        // Once hidden here, the progress bar is shown again by either startLoading method.
        mPbCircle.setVisibility(View.GONE);
    }

    public void startLoading() {
        mPbCircle.setVisibility(View.VISIBLE);
        // Clearing the listener stops a failure click handler from firing while loading. The hint
        // is left as it was.
        mMainContainer.setOnClickListener(null);
    }

    public void startLoading(String message) {
        mPbCircle.setVisibility(View.VISIBLE);
        mTvHint.setText(message);
        // The message is set and shown.
        mTvHint.setVisibility(View.VISIBLE);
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
     * Reuses this view for the failed form instead of switching to a separate view. A click
     * anywhere on the main container then runs click.
     */
    public void showLoadFaild(String hint, View.OnClickListener click) {
        finishLoading();
        mTvHint.setText(hint);
        // The hint's visibility is not changed here, so it stays as the last call left it.
        mMainContainer.setOnClickListener(click);
    }
}
