/*
 * Builds an empty-result panel by inflating its own layout into itself and keeping the two hint
 * texts and the logo for callers to set. It holds a copy of the inner container's layout params,
 * so callers can place the container with RelativeLayout rules and margins.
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

public class EmptyView extends RelativeLayout {
    private TextView                 mTvHint;
    private TextView                 mTvHint2;
    private ImageView                mIvLogo;
    private LinearLayout             mLlContainer;
    /**
     * A copy, not the container's own params. Edits reach the container only when setLayoutGravity
     * hands this object over.
     */
    private RelativeLayout.LayoutParams mLayoutParams;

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
        LayoutInflater.from(ctx).inflate(R.layout.hyeec_include_empty_view, this, true);
        mTvHint = (TextView) findViewById(R.id.tv_empty_view_hint);
        mTvHint2 = (TextView) findViewById(R.id.tv_empty_view_hint2);
        mIvLogo = (ImageView) findViewById(R.id.iv_empty_view_logo);
        mLlContainer = (LinearLayout) findViewById(R.id.ll_empty_view_container);
        // getLayoutParams is typed as the base LayoutParams, so this copy keeps only width and
        // height. Rules and margins start empty.
        mLayoutParams = new RelativeLayout.LayoutParams(mLlContainer.getLayoutParams());
        setBackgroundColor(getResources().getColor(R.color.hyeec_color_primary));
        afterCreate(ctx);
    }

    /**
     * Subclass hook that runs last in construction, once every view is found. It runs inside this
     * constructor, before a subclass's own field initializers.
     */
    protected void afterCreate(Context context) {

    }

    /**
     * Takes a RelativeLayout rule verb such as CENTER_IN_PARENT, not a Gravity flag. Rules
     * accumulate across calls.
     */
    public void setLayoutGravity(int gravity) {
        mLayoutParams.addRule(gravity);
        mLlContainer.setLayoutParams(mLayoutParams);
    }

    /**
     * Edits only the held copy. Call it before setLayoutGravity so the margins are applied
     * together with the rule.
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
