/*
 * A RelativeLayout panel for the load-failure state. It inflates its layout, keeps the hint text
 * view, paints a white background, then calls afterCreate so subclasses can adjust it.
 * Constructors chain to the three-argument one, so the hint is ready right after construction.
 * EleMyStudyCommonStateView attaches its click listener to this whole panel.
 */
package com.nd.hy.android.elearning.mystudy.widget.stateview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.elearning.mystudy.R;

/**
 * LoadFailView
 */
public class LoadFailView extends RelativeLayout {

    private TextView tv_hint;

    public LoadFailView(Context context) {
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
        LayoutInflater.from(ctx).inflate(R.layout.ele_mystudy_include_load_fail_view, this, true);
        tv_hint = (TextView) findViewById(R.id.tv_load_fail);
        setBackgroundColor(getResources().getColor(R.color.white));
        // Called from the constructor, before any subclass field initializers have run.
        afterCreate(ctx);
    }

    /**
     * 子类可重写此方法，在界面创建完成后做额外处理
     *
     * @param context
     */
    protected void afterCreate(Context context) {

    }

    /**
     * provide for business set hint
     *
     * @param text
     */
    public void setTvHint(String text) {
        tv_hint.setText(text);
    }

    /**
     * set hint text resource id
     * 设置文字
     *
     * @param resId resource id
     */
    public void setTvHint(int resId) {
        tv_hint.setText(resId);
    }

    public TextView getTvHint() {
        // Returns the view itself, so callers can change its style as well as its text.
        return tv_hint;
    }
}
