/*
 * A full-area loading panel with a spinner and a hint inside a container, which can also turn into
 * a tap-to-retry failure message. startLoading and showLoadFaild switch between the two looks by
 * toggling the spinner and the click listener on the main container. Position tweaks go through a
 * copied set of layout params, as in the empty view.
 */
package com.nd.hy.android.enroll.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.enroll.R;
import com.nd.sdp.imapp.fix.Hack;

public class EnrollLoadingView extends RelativeLayout {

    private TextView mTvHint;
    private ProgressBar mPbCircle;
    private RelativeLayout mMainContainer;
    private LinearLayout mLlContainer;
    private RelativeLayout.LayoutParams mLayoutParams;

    public EnrollLoadingView(Context context){
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public EnrollLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EnrollLoadingView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    private void initialize(Context ctx) {
        initView(ctx);
    }

    private void initView(Context ctx){
        LayoutInflater.from(ctx).inflate(R.layout.e_enroll_loading_view, this, true);
        mMainContainer = (RelativeLayout) findViewById(R.id.e_enroll_loading_main_container);
        mTvHint = (TextView) findViewById(R.id.e_enroll_empty_hint);
        mPbCircle = (ProgressBar) findViewById(R.id.e_enroll_empty_loader);
        mLlContainer = (LinearLayout) findViewById(R.id.e_enroll_loading_container);
        // A copy: margins and rules set later reach the container only when setLayoutGravity
        // assigns it back.
        mLayoutParams = new RelativeLayout.LayoutParams(mLlContainer.getLayoutParams());
        setBackgroundColor(getResources().getColor(R.color.color_primary));
        afterCreate(ctx);
    }

    protected void afterCreate(Context context) {
    }

    public void setLayoutGravity(int gravity) {
        mLayoutParams.addRule(gravity);
        mLlContainer.setLayoutParams(mLayoutParams);
    }

    public void setLayoutMargin(int left, int top, int right, int bottom) {
        // Stored only; applied on the next setLayoutGravity call.
        mLayoutParams.setMargins(left, top, right, bottom);
    }

    public ProgressBar getPbCircle(){
        return mPbCircle;
    }

    public void finishLoading(){
        mPbCircle.setVisibility(View.GONE);
    }

    public void startLoading(){
        mPbCircle.setVisibility(View.VISIBLE);
        // Clears any retry listener left by showLoadFaild, so taps while loading do nothing.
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
     * Hides the spinner, shows the given message and makes the whole main container clickable.
     * startLoading undoes the spinner and the listener but leaves the text.
     */
    public void showLoadFaild(String text, OnClickListener onClickListener) {
        finishLoading();
        mTvHint.setText(text);
        mMainContainer.setOnClickListener(onClickListener);
    }

}
