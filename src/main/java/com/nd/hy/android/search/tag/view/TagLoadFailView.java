/*
 * A RelativeLayout for a load-failed page that inflates its layout once through the constructor
 * chain, binds the single hint TextView and then calls the afterCreate hook. The setters and the
 * getter all work on that hint.
 */
package com.nd.hy.android.search.tag.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.search.tag.R;

/**
 * 一般用于显示加载失败要显示的页面
 *
 */
public class TagLoadFailView extends RelativeLayout {

    private TextView mTvHint; // 提示信息

    public TagLoadFailView(Context context) {
        this(context, null);
    }

    public TagLoadFailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagLoadFailView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context);
    }

    private void initialize(Context ctx) {
        initView(ctx);
    }

    /**
     * 初始化view
     */
    private void initView(Context ctx) {
        LayoutInflater.from(ctx).inflate(R.layout.ele_tag_load_fail_view, this, true);
        mTvHint = (TextView) findViewById(R.id.tv_load_fail);
        afterCreate(ctx);
    }

    /**
     * Runs at the end of construction from the superclass constructor, so an override runs before
     * the subclass's field initializers.
     */
    protected void afterCreate(Context context) {
    }

    /**
     * mTvHint is bound during construction, so this works as soon as the view exists.
     */
    public void setTvHint(String text) {
        mTvHint.setText(text);
    }

    public void setTvHint(int resid) {
        mTvHint.setText(resid);
    }

    public TextView getTvHint() {
        return mTvHint;
    }
}
