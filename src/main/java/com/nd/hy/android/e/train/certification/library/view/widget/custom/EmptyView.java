/*
 * Placeholder shown when there is no content: it inflates a layout with a logo, two hint texts and
 * a container into itself, paints the primary colour background, then calls afterCreate for
 * subclasses. Callers change the image and texts through setters and move the container with
 * setLayoutGravity and setLayoutMargin, which both work on one stored copy of the container's
 * layout params.
 */
package com.nd.hy.android.e.train.certification.library.view.widget.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.e.train.certification.brary.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 自定义EmptyView
 * 空视图
 */
public class EmptyView extends RelativeLayout {

    private TextView mTvHint;
    private TextView mTvHint2;
    private ImageView mIvLogo;
    private LinearLayout mLlContainer;
    private RelativeLayout.LayoutParams mLayoutParams;

    /**
     * All three constructors end in the three-argument one, so initView runs exactly once per
     * instance.
     */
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
        LayoutInflater.from(ctx).inflate(R.layout.ele_etc_include_empty_view, this, true);
        mTvHint = (TextView) findViewById(R.id.tv_empty_view_hint);
        mTvHint2 = (TextView) findViewById(R.id.tv_empty_view_hint2);
        mIvLogo = (ImageView) findViewById(R.id.iv_empty_view_logo);
        mLlContainer = (LinearLayout) findViewById(R.id.ll_empty_view_container);
        // Copies the container's params so rules and margins can be built up here; the container
        // only sees them when setLayoutGravity assigns this object back.
        mLayoutParams = new LayoutParams(mLlContainer.getLayoutParams());
        this.setBackgroundColor(getResources().getColor(R.color.ele_etc_color_primary));
        this.afterCreate(ctx);
    }

    /**
     * Called at the end of initView, while the constructor is still running, so a subclass's own
     * field initialisers have not run yet when it is called.
     */
    protected void afterCreate(Context context) {
    }

    /**
     * gravity is a RelativeLayout rule verb such as CENTER_IN_PARENT; each call adds another rule
     * without removing earlier ones.
     */
    public void setLayoutGravity(int gravity) {
        mLayoutParams.addRule(gravity);
        mLlContainer.setLayoutParams(mLayoutParams);
    }

    /**
     * Only updates the stored params, so call it before setLayoutGravity for the margins to reach
     * the container.
     */
    public void setLayoutMargin(int left, int top, int right, int bottom) {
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
