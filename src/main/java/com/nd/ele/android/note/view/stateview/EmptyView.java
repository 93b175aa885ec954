/*
 * Inflates an empty-state layout, with a logo and two hint lines, into this RelativeLayout and
 * offers setters for them. The container's position comes from a private copy of its layout
 * params: rules and margins are written into that copy, and setLayoutGravity applies it to the
 * container.
 */
package com.nd.ele.android.note.view.stateview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.ele.android.note.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 常用状态View，为空View
 */

public class EmptyView extends RelativeLayout {

    private TextView mTvHint;
    private TextView mTvHint2;
    private ImageView mIvLogo;

    private LinearLayout mLlContainer;

    private RelativeLayout.LayoutParams mLayoutParams;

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
        LayoutInflater.from(ctx).inflate(R.layout.include_ele_note_empty_view, this, true);
        mTvHint = (TextView) findViewById(R.id.tv_empty_view_hint);
        mTvHint2 = (TextView) findViewById(R.id.tv_empty_view_hint2);
        mIvLogo = (ImageView) findViewById(R.id.iv_empty_view_logo);
        mLlContainer = (LinearLayout) findViewById(R.id.ll_empty_view_container);
        // This copy is made once, so later rules and margins change it rather than the params the
        // layout created.
        mLayoutParams = new RelativeLayout.LayoutParams(mLlContainer.getLayoutParams());

        setBackgroundColor(getResources().getColor(R.color.color_primary));
        // Runs inside the superclass constructor, so in a subclass override the subclass's own
        // field initializers have not yet run.
        afterCreate(ctx);
    }

    protected void afterCreate(Context context){
        // do nothing
    }

    public void setLayoutGravity(int gravity) {
        // gravity is a RelativeLayout rule verb such as CENTER_IN_PARENT, not a Gravity flag.
        // Rules build up across calls because the same params object is reused.
        mLayoutParams.addRule(gravity);
        mLlContainer.setLayoutParams(mLayoutParams);
    }

    public void setLayoutMargin(int left, int top, int right, int bottom) {
        // Only updates the stored params; the margins reach the container the next time
        // setLayoutGravity applies them.
        mLayoutParams.setMargins(left, top, right, bottom);
    }

    public void setDefaultImage(int resId){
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
