/*
 * Full-size view shown when loading fails: it inflates a layout holding one hint text into itself,
 * sets a white background, then calls afterCreate so subclasses can add setup. The hint can be set
 * from a string or a resource id, or reached directly through getTvHint.
 */
package com.nd.hy.android.e.train.certification.library.view.widget.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.e.train.certification.brary.R;
import com.nd.sdp.imapp.fix.Hack;

public class LoadFailView extends RelativeLayout {

    private TextView mTvHint;

    /**
     * Every constructor reaches initView through the three-argument one, so the layout is inflated
     * once per instance.
     */
    public LoadFailView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public LoadFailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadFailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    private void initialize(Context ctx) {
        initView(ctx);
    }

    private void initView(Context ctx) {
        LayoutInflater.from(ctx).inflate(R.layout.ele_etc_include_load_fail_view, this, true);
        mTvHint = (TextView) findViewById(R.id.tv_load_fail);
        this.setBackgroundColor(getResources().getColor(R.color.white));
        this.afterCreate(ctx);
    }

    /**
     * Runs inside the constructor, after mTvHint is found but before a subclass's own fields are
     * initialised.
     */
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
