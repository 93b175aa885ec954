/*
 * Empty-state view that inflates its layout into itself, caches the logo, the two hint texts and
 * the inner container, and applies a shared background colour. Every constructor funnels into
 * initView, which ends by calling the afterCreate hook. Gravity and margin changes edit a copy of
 * the container's layout params and take effect only when that copy is handed back to the
 * container.
 */
package com.nd.sdp.android.module.fine.view.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.sdp.android.module.fine.R;

/**
 * 页面主体内SDK特有的通用组件，空布局
 */
public class EmptyView extends RelativeLayout {
    private ImageView mIvLogo;
    private TextView mTvHint;
    private TextView mTvHint2;
    private LinearLayout mLlContainer;
    /**
     * A copy of the inner container's params: setLayoutMargin edits only this copy, and
     * setLayoutGravity is what assigns it to the container, so margins set afterwards are not
     * applied through setLayoutParams.
     */
    private RelativeLayout.LayoutParams mLayoutParams;

    public EmptyView(Context context) {
        // Constructors chain down to the three-argument one, so initialization runs exactly once
        // per instance.
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    private void initialize(final Context ctx) {
        initView(ctx);
    }

    private void initView(final Context ctx) {
        LayoutInflater.from(ctx).inflate(R.layout.ele_fr_include_empty_view, this, true);
        mTvHint = (TextView) this.findViewById(R.id.tv_empty_view_hint);
        mTvHint2 = (TextView) this.findViewById(R.id.tv_empty_view_hint2);
        mIvLogo = (ImageView) this.findViewById(R.id.iv_empty_view_logo);
        mLlContainer = (LinearLayout) this.findViewById(R.id.ll_empty_view_container);
        mLayoutParams = new RelativeLayout.LayoutParams(mLlContainer.getLayoutParams());
        this.setBackgroundColor(getResources().getColor(R.color.ele_fr_common_state_background));
        // Called from within the constructor, so an override runs before the subclass's own field
        // initializers have executed.
        afterCreate(ctx);
    }

    protected void afterCreate(Context context) {
    }

    public void setLayoutGravity(int gravity) {
        // Takes a RelativeLayout rule verb such as CENTER_IN_PARENT, not a Gravity value; rules
        // added earlier are never removed, so calls accumulate.
        mLayoutParams.addRule(gravity);
        mLlContainer.setLayoutParams(mLayoutParams);
    }

    public void setLayoutMargin(int left, int top, int right, int bottom) {
        // Only mutates the copied params; call setLayoutGravity afterwards to push them to the
        // container.
        mLayoutParams.setMargins(left, top, right, bottom);
    }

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
