/*
 * A RelativeLayout for a no-data page with an icon and two hint lines, inflated and bound in
 * initView during construction. Every constructor chains to the three-argument one, so the layout
 * is inflated once per instance, and afterCreate runs last as a hook for subclasses. The inner
 * container is positioned through a private copy of its layout params. setLayoutMargin edits only
 * that copy, and setLayoutGravity adds a rule and pushes the copy onto the container, so margins
 * show only when setLayoutGravity is next called.
 */
package com.nd.hy.android.search.tag.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.search.tag.R;

/**
 * 一般用于显示无数据要显示的界面
 * 
 */
public class TagEmptyView extends RelativeLayout {

    private TextView mTvHint; // 提示信息
    private TextView mTvHint2;
    private ImageView mIvLogo; // 显示图标
    private LinearLayout mLlContainer; // 主容器
    /**
     * Built once in initView; no rule is ever removed, so rules pile up across setLayoutGravity
     * calls.
     */
    private LayoutParams mLayoutParams;

    public TagEmptyView(Context context) {
        this(context, null);
    }

    public TagEmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagEmptyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context);
    }

    private void initialize(Context ctx) {
        initView(ctx);
    }

    /**
     * 初始化view
     * 
     */
    private void initView(Context ctx) {
        LayoutInflater.from(ctx).inflate(R.layout.ele_tag_empty_view, this, true);
        mTvHint = (TextView) findViewById(R.id.tv_empty_view_hint);
        mTvHint2 = (TextView) findViewById(R.id.tv_empty_view_hint2);
        mIvLogo = (ImageView) findViewById(R.id.iv_empty_view_logo);
        mLlContainer = (LinearLayout) findViewById(R.id.ll_empty_view_container);
        // Takes the inflated container's params as the base that later margin and gravity calls
        // change.
        mLayoutParams = new RelativeLayout.LayoutParams(mLlContainer.getLayoutParams());
        // Runs after the super constructor has applied the XML attributes, so it replaces any
        // background given there.
        setBackgroundColor(getResources().getColor(R.color.color_primary));
        afterCreate(ctx);
    }

    /**
     * Called from the superclass constructor, so an override runs before the subclass's own field
     * initializers.
     */
    protected void afterCreate(Context context) {
    }

    /**
     * 设置模块的位置
     * 
     * @param rule RelativeLayout的布局规则
     */
    public void setLayoutGravity(int rule) {
        // Rules add up: calling it with CENTER_HORIZONTAL and then ALIGN_PARENT_BOTTOM keeps both,
        // and each call also applies any margins set since.
        mLayoutParams.addRule(rule);
        mLlContainer.setLayoutParams(mLayoutParams);
    }

    /**
     * 设置模块边距</br> 注意：此方法需在setLayoutGravity之前调用否则不起作用
     */
    public void setLayoutMargin(int left, int top, int right, int bottom) {
        mLayoutParams.setMargins(left, top, right, bottom);
    }

    /**
     * 设置默认的图标（不设置显示默认图标）
     */
    public void setDefaultImage(int resId) {
        mIvLogo.setImageResource(resId);
    }

    public void setTvHintText(String text) {
        mTvHint.setText(text);
    }

    public void setTvHintText(int resid) {
        mTvHint.setText(resid);
    }

    public TextView getTvHint() {
        return mTvHint;
    }

    public TextView getTvHint2() {
        return mTvHint2;
    }

    public void setTvHint2Text(String text) {
        mTvHint2.setText(text);
    }

    public void setTvHint2Text(int resid) {
        mTvHint2.setText(resid);
    }
}
