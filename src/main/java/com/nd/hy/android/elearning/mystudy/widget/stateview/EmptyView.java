/*
 * A RelativeLayout panel for the empty state: a logo image and two hint lines inside a container,
 * inflated from a layout and drawn on the primary-colour background. Every constructor funnels
 * into the three-argument one, which builds the children, so the accessors work right after
 * construction. Changes to the container's position go through a saved copy of its layout params.
 */
package com.nd.hy.android.elearning.mystudy.widget.stateview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.elearning.mystudy.R;

/**
 * EmptyView
 */
public class EmptyView extends RelativeLayout {

    private ImageView mIvLogo;
    private TextView  mTvHint;
    private TextView  mTvHint2;

    private LinearLayout         mLlContainer;
    private RelativeLayout.LayoutParams mLayoutParams;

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

    /**
     * init View
     */
    private void initView(Context ctx) {

        LayoutInflater.from(ctx).inflate(R.layout.ele_mystudy_include_empty_view, this, true);

        mTvHint = (TextView) findViewById(R.id.tv_empty_view_hint);
        mTvHint2 = (TextView) findViewById(R.id.tv_empty_view_hint2);
        mIvLogo = (ImageView) findViewById(R.id.iv_empty_view_logo);
        mLlContainer = (LinearLayout) findViewById(R.id.ll_empty_view_container);

        //save the current layout param
        mLayoutParams = new RelativeLayout.LayoutParams(mLlContainer.getLayoutParams());

        setBackgroundColor(getResources().getColor(R.color.color_primary));

        // Runs inside the constructor, so a subclass override sees its own fields before their
        // initializers have run.
        afterCreate(ctx);
    }

    /**
     * 子类可重写此方法，在界面创建完成后做额外处理
     * @param context
     */
    protected void afterCreate(Context context) {
    }

    /**
     * @param gravity
     */
    public void setLayoutGravity(int gravity) {

        // The argument is a RelativeLayout rule such as CENTER_IN_PARENT, not a Gravity constant;
        // rules accumulate, so a second call adds to the first rather than replacing it.
        mLayoutParams.addRule(gravity);
        mLlContainer.setLayoutParams(mLayoutParams);

    }

    /**
     * set container margins
     */
    public void setLayoutMargin(int l, int t, int r, int b) {
        // Only edits the saved params; the margins take effect on the next setLayoutGravity call,
        // which reapplies the whole object.
        mLayoutParams.setMargins(l, t, r, b);
    }

    /**
     * set logo img id
     */
    public void setDefaultImage(int resId) {
        mIvLogo.setImageResource(resId);
    }
    /**
     * provide for business set hint
     *
     * @param text
     */
    public void setTvHintText(String text) {
        mTvHint.setText(text);
    }
    /**
     * set hint text resource id
     * 设置文字
     *
     * @param resId
     */
    public void setTvHintText(int resId) {
        mTvHint.setText(resId);
    }

    public TextView getTvHint() {
        // Exposes the first hint view itself; EleMyStudyCommonStateView sets its text through this
        // getter.
        return mTvHint;
    }
    public TextView getTvHint2() {
        return mTvHint2;
    }

    public void setTvHint2Text(String text) {
        mTvHint2.setText(text);
    }
    /**
     * set hint2 text resource id
     * 设置文字
     *
     * @param resId
     */
    public void setTvHint2Text(int resId) {
        mTvHint2.setText(resId);
    }
}
