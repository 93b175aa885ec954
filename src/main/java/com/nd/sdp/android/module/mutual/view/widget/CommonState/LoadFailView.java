/*
 * Shows a load-failure panel by inflating its layout into itself, keeping the hint TextView for
 * text changes, and painting a white background. The class installs no retry behavior of its own.
 * afterCreate runs last in construction as a hook for subclasses.
 */
package com.nd.sdp.android.module.mutual.view.widget.CommonState;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.sdp.android.module.mutual.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 加载失败页
 * Custom Loading Fail View
 * 点击重新加载触发的事件，请自行设置 ClickListener
 */
public class LoadFailView extends RelativeLayout {
    /**
     * Text Goes here
     */
    private TextView mTvHint;

    public LoadFailView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public LoadFailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadFailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    private void initialize(Context ctx) {
        initView(ctx);
    }

    private void initView(Context ctx) {
        LayoutInflater.from(ctx).inflate(R.layout.ele_mf_include_load_fail_view, this, true);
        // Only the hint is kept; any other views in the inflated layout are reached through
        // findViewById.
        mTvHint = (TextView) findViewById(R.id.tv_load_fail);
        setBackgroundColor(getResources().getColor(R.color.white));
        afterCreate(ctx);
    }

    /**
     * Called from the constructor, so an override runs before the subclass's own fields are
     * initialized.
     */
    protected void afterCreate(Context context) {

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

}
