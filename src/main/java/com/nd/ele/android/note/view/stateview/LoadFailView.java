/*
 * Inflates a load-failure layout with one hint text on a white background and lets callers set or
 * read that hint.
 */
package com.nd.ele.android.note.view.stateview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.ele.android.note.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 常用状态View，加载失败View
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

    public LoadFailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    private void initialize(Context ctx) {
        initView(ctx);
    }

    private void initView(Context ctx) {
        LayoutInflater.from(ctx).inflate(R.layout.include_ele_note_load_fail_view, this, true);
        mTvHint = (TextView) findViewById(R.id.tv_load_fail);

        setBackgroundColor(getResources().getColor(R.color.white));
        afterCreate(ctx);
    }


    /**
     * Hook for subclasses. The constructor calls it after mTvHint is set and before any subclass
     * field initializers run.
     */
    protected void afterCreate(Context context){
        // do nothing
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
