/*
 * Load-failure view that inflates its layout into itself on a white background and exposes only
 * its hint text. All constructors chain to the three-argument one, and initView finishes with the
 * overridable afterCreate hook.
 */
package com.nd.sdp.android.module.fine.view.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.sdp.android.module.fine.R;

/**
 * 页面主体内SDK特有的通用组件，加载失败布局
 */

public class LoadFailView extends RelativeLayout {
    private TextView mTvHint;

    public LoadFailView(Context context) {
        // Delegates to the three-argument constructor, so initView runs only once.
        this(context, null);
    }

    public LoadFailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadFailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    private void initialize(final Context ctx) {
        initView(ctx);
    }

    private void initView(final Context ctx) {
        LayoutInflater.from(ctx).inflate(R.layout.ele_fr_include_load_fail_view, this, true);
        mTvHint = (TextView) this.findViewById(R.id.tv_load_fail);
        this.setBackgroundColor(getResources().getColor(R.color.white));
        // Runs during construction, before any subclass field initializers have run.
        afterCreate(ctx);
    }

    protected void afterCreate(Context context) {
    }

    /**
     * Changes only the failure hint; the layout itself is fixed once it has been inflated.
     */
    public void setTvHint(String text) {
        mTvHint.setText(text);
    }

    public void setTvHint(int resId) {
        mTvHint.setText(resId);
    }

    public TextView getTvHint() {
        return mTvHint;
    }
}
