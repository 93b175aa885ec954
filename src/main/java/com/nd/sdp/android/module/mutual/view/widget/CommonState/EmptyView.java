/*
 * Shows an empty-state panel by inflating its own layout into itself, caching the two hint texts,
 * the logo image and the inner linear container, and painting the primary-color background. The
 * inner container is positioned through a separate params object: setLayoutMargin only stores
 * margins there, and setLayoutGravity adds a rule and then applies the whole object. Because of
 * this, margins reach the screen only once setLayoutGravity runs. Subclasses can add setup in
 * afterCreate, which runs last in construction.
 */
package com.nd.sdp.android.module.mutual.view.widget.CommonState;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.sdp.android.module.mutual.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 空Layout
 * Custom  Empty  View
 */
public class EmptyView extends RelativeLayout {
    private RelativeLayout.LayoutParams mLayoutParams;
    private TextView mTvHint;
    private TextView mTvHint2;
    private ImageView mIvLogo;
    private LinearLayout mLlContainer;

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

    private void initView(Context ctx) {
        LayoutInflater.from(ctx).inflate(R.layout.ele_mf_include_empty_view, this, true);

        mTvHint = (TextView) findViewById(R.id.tv_empty_view_hint);
        mTvHint2 = (TextView) findViewById(R.id.tv_empty_view_hint2);
        mIvLogo = (ImageView) findViewById(R.id.iv_empty_view_logo);
        mLlContainer = (LinearLayout) findViewById(R.id.ll_empty_view_container);
        // A separate params object built from the container's current params, so margins and rules
        // set through this class collect here before being applied.
        mLayoutParams = new RelativeLayout.LayoutParams(mLlContainer.getLayoutParams());
        setBackgroundColor(getResources().getColor(R.color.color_primary));
        afterCreate(ctx);
    }

    /**
     * Called from the constructor after every view is found, so an override runs before the
     * subclass's own field initializers.
     */
    protected void afterCreate(Context context) {

    }

    /**
     * 布局居中方式
     * @param gravity
     */
    public void setLayoutGravity(final int gravity) {
        // Rules add up across calls: calling with ALIGN_PARENT_TOP and then CENTER_HORIZONTAL
        // keeps both rules.
        mLayoutParams.addRule(gravity);
        mLlContainer.setLayoutParams(mLayoutParams);
    }

    /**
     * 布局边距
     * @param left 左边距
     * @param top 顶边距
     * @param right 右边距
     * @param bottom 底边距
     */
    public void setLayoutMargin(final int left, final int top, final int right, final int bottom) {
        // Stored only; it is applied by the next setLayoutGravity call.
        mLayoutParams.setMargins(left, top, right, bottom);

    }
    public void setDefaultImage(int resId) {
        mIvLogo.setImageResource(resId);
    }

    /**
     * 设置提示
     * @param text
     */
    public void setTvHintText(final String text) {
        mTvHint.setText(text);
    }

    /**
     * 设置提示
     * @param resId
     */
    public void setTvHintText(final int resId) {
        mTvHint.setText(resId);
    }

    public TextView getTvHint() {
        return mTvHint;
    }

    public TextView getTvHint2() {
        return mTvHint2;
    }

    /**
     * 设置提示
     * @param text
     */
    public void setTvHint2Text(final String text) {
        mTvHint2.setText(text);
    }

    /**
     * 设置提示
     * @param resId
     */
    public void setTvHint2Text(final int resId) {
        mTvHint2.setText(resId);
    }
}
