/*
 * Shows a placeholder made of a logo image and two hint texts, inflated from a layout resource
 * into this RelativeLayout. Every constructor chains to the three-argument one, which inflates the
 * layout and caches the child views, so later setter calls can change the image, the texts and
 * where the container sits.
 */
package com.nd.ele.android.exp.pk.vp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.ele.android.exp.pk.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 空状态视图
 */
public class EmptyView extends RelativeLayout {

    private TextView mTvHint;
    private TextView mTvHint2;
    private ImageView mIvLogo;
    private LinearLayout mLlContainer;
    /**
     * Copy of the container's params, edited by both layout setters; it reaches the container only
     * through setLayoutParams.
     */
    private LayoutParams mLayoutParams;

    public EmptyView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public EmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);

    }

    private void initialize(Context ctx) {
        initView(ctx);
    }

    /**
     * 初始化View
     */
    private void initView(Context ctx) {
        // Attaching to this view means the findViewById lookups below search this view's own
        // children.
        LayoutInflater.from(ctx).inflate(R.layout.ele_exp_pk_include_empty_view, this, true);

        mTvHint = (TextView) findViewById(R.id.tv_empty_view_hint);
        mTvHint2 = (TextView) findViewById(R.id.tv_empty_view_hint2);
        mIvLogo = (ImageView) findViewById(R.id.iv_empty_view_logo);
        mLlContainer = (LinearLayout) findViewById(R.id.ll_empty_view_container);
        // The container's params are copied into a RelativeLayout params object so that rules can
        // be added to it.
        mLayoutParams = new LayoutParams(mLlContainer.getLayoutParams());

        afterCreate(ctx);

    }

    /**
     * Runs after the child views are cached, so subclass overrides can use them; it does nothing
     * here.
     */
    protected void afterCreate(Context context) {

    }

    /**
     * 设置布局文件位置样式
     */
    public void setLayoutGravity(int gravity) {
        // gravity is a RelativeLayout rule verb, for example CENTER_IN_PARENT; earlier rules
        // remain, and any margins stored before are applied together with it.
        mLayoutParams.addRule(gravity);
        mLlContainer.setLayoutParams(mLayoutParams);
    }

    /**
     * 设置外边距
     */
    public void setLayoutMargin(int left, int top, int right, int bottom) {
        // Only edits the stored params; the margins show once setLayoutGravity next applies them.
        mLayoutParams.setMargins(left, top, right, bottom);
    }

    /**
     * 设置默认的大图片
     */
    public void setDefaultImage(int resId) {
        mIvLogo.setImageResource(resId);
    }

    /**
     * 设置TextView文本
     */
    public void setTvHintText(String text) {
        mTvHint.setText(text);
    }

    /**
     * 设置TextView文本
     */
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
