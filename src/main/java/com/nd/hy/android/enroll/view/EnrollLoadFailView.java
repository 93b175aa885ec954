/*
 * A full-area panel shown after a failed load: it inflates one hint text over a background color
 * and lets callers set or fetch that text. The owner sets the click handling for a retry on the
 * view itself, as EnrollStateView does.
 */
package com.nd.hy.android.enroll.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.enroll.R;
import com.nd.sdp.imapp.fix.Hack;

public class EnrollLoadFailView extends RelativeLayout {

    private TextView mTvHint;

    public EnrollLoadFailView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public EnrollLoadFailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EnrollLoadFailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    private void initialize(Context ctx) {
        initView(ctx);
    }

    private void initView(Context ctx) {
        LayoutInflater.from(ctx).inflate(R.layout.e_enroll_load_fail_view, this, true);
        mTvHint = (TextView) findViewById(R.id.e_enroll_load_fail);
        setBackgroundColor(getResources().getColor(R.color.color7));
        // Called last, after the hint is found and the background set, so an override can adjust
        // both. It runs inside the constructor, before subclass fields are initialised.
        afterCreate(ctx);
    }

    protected void afterCreate(Context context) {
    }

    public void setTvHint(String text) {
        mTvHint.setText(text);
    }

    public void setTvHint(int resId) {
        mTvHint.setText(resId);
    }

    public TextView getTvHint() {
        return mTvHint;
    }
}
