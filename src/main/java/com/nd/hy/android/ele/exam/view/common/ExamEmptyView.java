/*
 * Relative layout shown when there is no data to list. Every constructor leads into the
 * three-argument one, which inflates a layout holding a logo, two hint texts and a container,
 * caches those views, copies the container's layout params and sets a fixed background. Setters
 * then change the image, the hints and the container's placement. afterCreate is a subclass hook
 * that runs inside the constructor, so a subclass's own field initializers have not run yet when
 * it is called.
 */
package com.nd.hy.android.ele.exam.view.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.ele.exam.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * <p>无数据展示类</p>
 */
public class ExamEmptyView extends RelativeLayout {

    private ImageView mIvLogo;
    private TextView mTvHint;
    private TextView mTvHint2;
    private LinearLayout mLlContainer;
    private LayoutParams mLayoutParams;

    public ExamEmptyView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ExamEmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExamEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    private void initialize(Context ctx) {
        initView(ctx);
    }

    private void initView(Context ctx) {
        LayoutInflater.from(ctx).inflate(R.layout.hyee_include_empty_view, this, true);
        mTvHint = (TextView) findViewById(R.id.tv_empty_view_hint);
        mTvHint2 = (TextView) findViewById(R.id.tv_empty_view_hint2);
        mIvLogo = (ImageView) findViewById(R.id.iv_empty_view_logo);
        mLlContainer = (LinearLayout) findViewById(R.id.ll_empty_view_container);
        // mLayoutParams is a separate copy, so changes to it reach the container only when it is
        // set back, as setLayoutGravity does.
        mLayoutParams = new LayoutParams(mLlContainer.getLayoutParams());
        setBackgroundColor(getResources().getColor(R.color.hyee_color_14));

        afterCreate(ctx);
    }

    protected void afterCreate(Context context) {

    }

    /**
     * The argument goes to RelativeLayout.LayoutParams.addRule, so it must be a rule verb such as
     * CENTER_IN_PARENT rather than a Gravity constant, and rules build up across calls.
     */
    public void setLayoutGravity(int gravity) {
        mLayoutParams.addRule(gravity);
        mLlContainer.setLayoutParams(mLayoutParams);
    }

    public void setLayoutMargin(int left, int top, int right, int bottom) {
        // Only the copied params change here; the margins take effect the next time
        // setLayoutGravity assigns the params to the container.
        mLayoutParams.setMargins(left, top, right, bottom);
    }

    public void setDefaultImage(int resId) {
        mIvLogo.setImageResource(resId);
    }

    public void setTvHintText(String message) {
        mTvHint.setText(message);
    }

    public void setTvHintText(int resId) {
        mTvHint.setText(resId);
    }

    public TextView getTvHint() {
        return mTvHint;
    }

    public TextView getTvHint2() {
        return mTvHint2;
    }

    public void setTvHint2Text(String message) {
        mTvHint2.setText(message);
    }

    public void setTvHint2Text(int resId) {
        mTvHint2.setText(resId);
    }
}
