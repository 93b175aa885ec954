/*
 * Builds the no-network panel with the same structure as the empty panel. It inflates its own
 * layout, keeps two hint texts and a logo, and holds a copy of the container's layout params for
 * placement with RelativeLayout rules and margins.
 */
package com.nd.hy.android.e.exam.center.main.view.widget.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.e.exam.center.main.R;

/**
 * 没有网络连接
 */
public class NetWorConnectFailedView extends RelativeLayout {
    private TextView                 mTvHint;
    private TextView                 mTvHint2;
    private ImageView                mIvLogo;
    private LinearLayout             mLlContainer;
    /**
     * Starts with only the container's width and height. Rules and margins added here reach the
     * container when setLayoutGravity sets it.
     */
    private RelativeLayout.LayoutParams mLayoutParams;

    public NetWorConnectFailedView(Context context) {
        this(context, null);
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
        LayoutInflater.from(ctx).inflate(R.layout.hyeec_include_network_load_failed_view, this, true);
        mTvHint = (TextView) findViewById(R.id.tv_empty_view_hint);
        mTvHint2 = (TextView) findViewById(R.id.tv_empty_view_hint2);
        mIvLogo = (ImageView) findViewById(R.id.iv_empty_view_logo);
        mLlContainer = (LinearLayout) findViewById(R.id.ll_empty_view_container);
        mLayoutParams = new RelativeLayout.LayoutParams(mLlContainer.getLayoutParams());
        setBackgroundColor(getResources().getColor(R.color.hyeec_color_primary));
        afterCreate(ctx);
    }

    /**
     * Subclass hook that runs last in the constructor, after every view is found but before any
     * subclass field initializers.
     */
    protected void afterCreate(Context context) {

    }

    /**
     * Expects a RelativeLayout verb such as CENTER_IN_PARENT. Each call adds a rule and reapplies
     * the params.
     */
    public void setLayoutGravity(int gravity) {
        mLayoutParams.addRule(gravity);
        mLlContainer.setLayoutParams(mLayoutParams);
    }

    /**
     * Edits only the copy. A later setLayoutGravity call is what applies the margins to the
     * container.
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

    public void setTvHint2Text(String text){
        mTvHint2.setText(text);
    }

    public void setTvHint2Text(int resId){
        mTvHint2.setText(resId);
    }
}
