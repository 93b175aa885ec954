/*
 * An empty-state panel that inflates its own layout and keeps references to two hint texts, a logo
 * and a container. Setters are exposed for each of them. Changes to the container's layout go
 * through one layout-params object built at creation. Subclasses extend it through afterCreate,
 * which is the last step of construction.
 */
package com.nd.hy.ele.android.search.view.widget.stateview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.ele.android.search.R;

public class EmptyView extends RelativeLayout {
    private TextView mTvHint;
    private TextView mTvHint2;
    private ImageView mIvLogo;
    private LinearLayout mLlContainer;
    /**
     * Built once from the container's params; setLayoutGravity and setLayoutMargin both edit this
     * same object.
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
        LayoutInflater.from(ctx).inflate(R.layout.ele_search_include_empty_view, this, true);

        mTvHint = (TextView) findViewById(R.id.tv_empty_view_hint);
        mTvHint2 = (TextView) findViewById(R.id.tv_empty_view_hint2);
        mIvLogo = (ImageView) findViewById(R.id.iv_empty_view_logo);
        mLlContainer = (LinearLayout) findViewById(R.id.ll_empty_view_container);


        mLayoutParams = new LayoutParams(mLlContainer.getLayoutParams());



        // 设置view的背景色
        setBackgroundColor(getResources().getColor(R.color.color_primary));

        // Because this runs inside the constructor, a subclass override sees its own fields before
        // their initialisers have run.
        afterCreate(ctx);
    }

    /**
     * 当view创建之后需要处理的事情，子类可以处理自己的事情
     */
    protected void afterCreate(Context context) {

    }

    public void setLayoutGravity(int gravity) {
        // addRule takes a RelativeLayout rule verb such as CENTER_IN_PARENT, and rules added by
        // earlier calls stay set.
        mLayoutParams.addRule(gravity);
        mLlContainer.setLayoutParams(mLayoutParams);
    }

    public void setLayoutMargin(int left, int top, int right, int bottom) {
        // Only the stored params change here. The container picks up the new margins on the next
        // setLayoutGravity, which reapplies mLayoutParams.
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

    /**
     * Returns the view itself, so callers such as EleSearchCommonStateView set its text directly.
     */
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
