/*
 * Load-failure panel that inflates el_payct_include_load_fail_view into itself, keeps its one hint
 * text and paints a white background. Its hint can be set by text, by resource id, or through the
 * returned TextView. Subclasses hook in through afterCreate, which runs at the end of
 * construction.
 */
package com.nd.hy.android.elearning.paycomponent.widget.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.elearning.paycomponent.R;

public class LoadFailView extends RelativeLayout {

    // UI
    private TextView mTvHint;

    public LoadFailView(Context context) {
        this(context, null);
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
        LayoutInflater.from(ctx).inflate(R.layout.el_payct_include_load_fail_view, this, true);
        mTvHint = (TextView) findViewById(R.id.tv_load_fail);
        setBackgroundColor(getResources().getColor(R.color.white));

        // 初始化完成回调
        afterCreate(ctx);
    }

    /**
     * Called from the constructor, before any subclass field initializers have run, so an override
     * cannot rely on its own fields.
     */
    protected void afterCreate(Context context) {
        // empty
    }

    /**
     * 设置提示文字
     *
     * @param text 文本
     */
    public void setTvHint(String text) {
        mTvHint.setText(text);
    }

    /**
     * 设置提示文字
     *
     * @param resId 资源 id
     */
    public void setTvHint(int resId) {
        mTvHint.setText(resId);
    }

    public TextView getTvHint(){
        return mTvHint;
    }


}
