/*
 * Empty-state panel that inflates el_payct_include_empty_view into itself, keeps its logo, two
 * hint texts and content container, and paints the primary color as its background. Callers change
 * the image and hints through setters or the exposed TextViews. They move the content container
 * through a private copy of its layout parameters. Subclasses can override afterCreate, which runs
 * at the end of construction.
 */
package com.nd.hy.android.elearning.paycomponent.widget.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.elearning.paycomponent.R;

public class EmptyView extends RelativeLayout {

    // DATA
    private LayoutParams mLayoutParams;

    // UI
    private ImageView mIvLogo;
    private TextView mTvHint;
    private TextView mTvHint2;
    private LinearLayout mLlContainer;

    /**
     * Both shorter constructors chain to the three-argument one, so initialization runs once
     * however the view is built.
     */
    public EmptyView(Context context) {
        this(context, null);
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

    private void initView(Context ctx) {
        LayoutInflater.from(ctx).inflate(R.layout.el_payct_include_empty_view, this, true);
        mTvHint = (TextView) findViewById(R.id.tv_empty_view_hint);
        mTvHint2 = (TextView) findViewById(R.id.tv_empty_view_hint2);
        mIvLogo = (ImageView) findViewById(R.id.iv_empty_view_logo);
        mLlContainer = (LinearLayout) findViewById(R.id.ll_empty_view_container);
        // A copy of the container's parameters; margins and rules collect here and only reach the
        // container when setLayoutGravity sets the copy back on it.
        mLayoutParams = new LayoutParams(mLlContainer.getLayoutParams());
        setBackgroundColor(getResources().getColor(R.color.color_primary));

        // 初始化完成回调
        afterCreate(ctx);
    }

    /**
     * Runs from inside the constructor, before any subclass field initializers, so an override
     * must not rely on its own fields being set.
     */
    protected void afterCreate(Context context) {
        // empty
    }

    /**
     * 设置容器的 Gravity
     */
    public void setLayoutGravity(int gravity) {
        // The argument is a RelativeLayout rule verb such as CENTER_IN_PARENT, not a Gravity flag;
        // rules added by earlier calls stay in place.
        mLayoutParams.addRule(gravity);
        mLlContainer.setLayoutParams(mLayoutParams);
    }

    /**
     * 设置容器的 Margins
     *
     * @param left   左
     * @param top    上
     * @param right  右
     * @param bottom 下
     */
    public void setLayoutMargin(int left, int top, int right, int bottom) {
        // Changes only the stored copy, so new margins show up the next time setLayoutGravity is
        // called.
        mLayoutParams.setMargins(left, top, right, bottom);
    }

    /**
     * 设置显示的 Image
     *
     * @param resId 资源 id
     */
    public void setDefaultImage(int resId) {
        mIvLogo.setImageResource(resId);
    }

    /**
     * 设置提示文字
     *
     * @param text 文本
     */
    public void setTvHintText(String text) {
        mTvHint.setText(text);
    }

    /**
     * 设置提示文字
     *
     * @param resId 资源 id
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
