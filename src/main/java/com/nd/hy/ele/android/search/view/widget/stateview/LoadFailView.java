/*
 * A load-failure panel that inflates its own layout on a white background and exposes its single
 * hint text. Subclasses extend it through afterCreate, which is called last during construction.
 */
package com.nd.hy.ele.android.search.view.widget.stateview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.ele.android.search.R;

public class LoadFailView extends RelativeLayout {
    private TextView mTvHint;

    public LoadFailView(Context context) {
        this(context, null);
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
        LayoutInflater.from(ctx).inflate(R.layout.ele_search_include_load_fail_view, this, true);


        mTvHint = (TextView) findViewById(R.id.tv_load_fail);

        setBackgroundColor(getResources().getColor(android.R.color.white));

        // This runs inside the constructor, so subclass field initialisers have not yet run when
        // an override is called.
        afterCreate(ctx);
    }

    /**
     * 当view创建之后需要处理的事情，子类可以处理自己的事情
     */
    protected void afterCreate(Context context) {

    }

    public void setTvHint(String text) {
        mTvHint.setText(text);
    }

    /**
     * The int form is looked up as a string resource, so a number that is not a resource id throws
     * Resources.NotFoundException.
     */
    public void setTvHint(int resId) {
        mTvHint.setText(resId);
    }

    public TextView getTvHint() {
        return mTvHint;
    }
}
