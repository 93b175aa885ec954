/*
 * Empty-state panel that inflates its own layout, holding a logo image and two hint texts inside a
 * linear container. It fills its background with the primary colour and exposes setters for the
 * image, the texts and the container's position. Gravity rules and margins both go through one
 * LayoutParams copy, so each call adds to what earlier calls set before reapplying it.
 */
package com.nd.hy.android.course.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.course.R;

/**
 * 空状态界面组件
 */
public class EmptyView extends RelativeLayout {

    private LinearLayout mLlContainer;// xml的线性布局

    private ImageView mIvLogo;// 图片
    private TextView mTvHint;// 提示语句
    private TextView mTvHint2;
    /**
     * Built once from the container's params at inflation; later setLayoutGravity and
     * setLayoutMargin calls change this same object, never a fresh one.
     */
    private LayoutParams mLayoutParams;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context);
    }

    private void initialize(Context ctx) {
        initView(ctx);
    }

    private void initView(Context ctx) {

        LayoutInflater.from(ctx).inflate(R.layout.course_include_empty_view, this, true);

        mTvHint = (TextView) findViewById(R.id.tv_empty_view_hint);
        mTvHint2 = (TextView) findViewById(R.id.tv_empty_view_hint2);

        mIvLogo = (ImageView) findViewById(R.id.iv_empty_view_logo);

        mLlContainer = (LinearLayout) findViewById(R.id.ll_empty_view_container);

        mLayoutParams = new LayoutParams(mLlContainer.getLayoutParams());

        setBackgroundColor(this.getResources().getColor(R.color.color_primary));

        afterCreate(ctx);
    }

    /**
     * Empty hook run at the end of initView, after all children are resolved; because it runs
     * inside the constructor, a subclass's own field initializers have not yet run when it is
     * called.
     */
    protected void afterCreate(Context context) {

    }

    /**
     * 设置容器的布局对齐方式
     */
    public void setLayoutGravity(int dir) {
        // Rules accumulate: calling with CENTER_IN_PARENT and later with ALIGN_PARENT_TOP keeps
        // both on the container, since none is removed.
        mLayoutParams.addRule(dir);
        mLlContainer.setLayoutParams(mLayoutParams);
    }

    public void setLayoutMargin(int l, int t, int r, int b) {
        mLayoutParams.setMargins(l, t, r, b);
        mLlContainer.setLayoutParams(mLayoutParams);
    }

    /**
     * 设置默认样式
     */
    public void setDefaultImage(int resId) {
        mIvLogo.setImageResource(resId);
    }

    public void setTvHintText(String text) {
        mTvHint.setText(text);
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

    public void setTvHint2Text(String text) {
        mTvHint2.setText(text);
    }

    public void setTvHint2Text(int resId) {
        mTvHint2.setText(resId);
    }
}
