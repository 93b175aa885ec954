/*
 * Failure panel with a white background that inflates course_include_load_fail_view and exposes
 * its hint TextView for callers to set or read.
 */
package com.nd.hy.android.course.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.course.R;

/**
 * 加载失败界面组件
 */
public class LoadFailView extends RelativeLayout {

    private TextView mTvHint;

    public LoadFailView(Context context) {
        // The shorter constructors chain down to the three-argument one, so initialization runs
        // exactly once per instance.
        this(context, null);
    }

    public LoadFailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadFailView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context);
    }

    private void initialize(Context ctx) {
        initView(ctx);
    }

    private void initView(Context ctx) {

        LayoutInflater.from(ctx).inflate(R.layout.course_include_load_fail_view, this, true);

        mTvHint = (TextView) findViewById(R.id.tv_load_fail);

        setBackgroundColor(this.getResources().getColor(R.color.white));

        // Subclass hook run at the end of construction, after inflation and binding. It runs
        // inside the superclass constructor, so subclass field initializers have not run yet.
        afterCreate(ctx);
    }

    protected void afterCreate(Context context) {

    }

    public void setTvHint(String text) {
        mTvHint.setText(text);
    }

    public void setTvHint(int resId) {
        mTvHint.setText(resId);
    }


    /**
     * Returns the bound view itself, so callers can change more than its text.
     */
    public TextView getTvHint() {
        return mTvHint;
    }
}
