/*
 * Placeholder shown when the network request fails: it inflates a layout with a logo, two hint
 * texts and a container into itself, sets the primary colour background, then calls afterCreate
 * for subclasses. Setters change the image and both texts, and setLayoutGravity and
 * setLayoutMargin position the container through one stored copy of its layout params.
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

public class NetWorConnectFailedView extends RelativeLayout {

    private TextView mTvHint;
    private TextView mTvHint2;
    private ImageView mIvLogo;
    private LinearLayout mLlContainer;
    private RelativeLayout.LayoutParams mLayoutParams;

    /**
     * All constructors pass through the three-argument one, so initView inflates the layout once
     * per instance.
     */
    public NetWorConnectFailedView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public NetWorConnectFailedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NetWorConnectFailedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    private void initialize(Context ctx) {
        initView(ctx);
    }

    private void initView(Context ctx) {
        LayoutInflater.from(ctx).inflate(R.layout.ele_etc_include_network_load_failed_view, this, true);
        mTvHint = (TextView) findViewById(R.id.tv_empty_view_hint);
        mTvHint2 = (TextView) findViewById(R.id.tv_empty_view_hint2);
        mIvLogo = (ImageView) findViewById(R.id.iv_empty_view_logo);
        mLlContainer = (LinearLayout) findViewById(R.id.ll_empty_view_container);
        // Works on a copy; the container sees rule and margin changes only when setLayoutGravity
        // sets this object on it.
        mLayoutParams = new LayoutParams(mLlContainer.getLayoutParams());
        this.setBackgroundColor(getResources().getColor(R.color.ele_etc_color_primary));
        this.afterCreate(ctx);
    }

    /**
     * Called from initView during construction, before a subclass's field initialisers have run.
     */
    protected void afterCreate(Context context) {
    }

    /**
     * Adds a RelativeLayout rule such as CENTER_IN_PARENT; rules accumulate across calls.
     */
    public void setLayoutGravity(int gravity) {
        mLayoutParams.addRule(gravity);
        mLlContainer.setLayoutParams(mLayoutParams);
    }

    /**
     * Stores margins without applying them; a later setLayoutGravity call is what pushes them to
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
