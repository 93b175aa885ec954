package com.nd.hy.android.ele.exam.media.view.base;

import android.os.Bundle;

import com.nd.ele.android.view.base.BaseEleCompatActivity;

/**
 * Base activity of the exam's media pages: shows getLayoutId() before the subclass's afterCreate runs.
 */
public abstract class MediaBaseActivity extends BaseEleCompatActivity {

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        // Must return a layout resource id; it becomes the whole content view, so the subclass can
        // look up its views in afterCreate.
        setContentView(getLayoutId());
    }

    protected abstract int getLayoutId();
}
