/*
 * Shows a load-failure placeholder: every constructor chains to the three-argument one, which
 * inflates a layout into this view, keeps its hint TextView and paints a white background, after
 * which callers change only the hint text.
 */
package com.nd.hy.android.elearning.specialtycourse.widget.stickylistheaders.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.elearning.specialtycourse.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 加载失败
 */
public class LoadFailView extends RelativeLayout {


    private TextView mTvHint;

    public LoadFailView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public LoadFailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadFailView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context);
    }

    private void initialize(Context ctx) {
        initView(ctx);
    }

    private void initView(Context ctx) {
        LayoutInflater.from(ctx).inflate(R.layout.el_spec_include_load_fail_view, this, true);
        mTvHint = (TextView)findViewById(R.id.tv_load_fail);
        // This runs after super() has applied the XML attributes, so this white colour replaces
        // any android:background set in layout XML.
        setBackgroundColor(getResources().getColor(R.color.white));
        afterCreate(ctx);
    }

    /**
     * Hook for subclasses, called from the constructor, so a subclass's own field initializers
     * have not run yet when it executes.
     */
    protected void afterCreate(Context context) {

    }

    public void setTvHint(String text){
        mTvHint.setText(text);
    }

    public void setTvHint(int resId){
        mTvHint.setText(resId);
    }

    public TextView getTvHint() {
        return mTvHint;
    }
}
