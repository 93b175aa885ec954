package com.nd.android.weiboui.activity;

import android.os.Bundle;

/**
 * Weibo page built in fixed steps: its layout, then its data from the intent, its views, its
 * listeners, and last the first load.
 */
public abstract class WeiboInfoBaseActivity extends WeiboBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first, so hideBackButton is already set when the steps below run.
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Data comes before views so that initViews can use what initData read from the intent;
        // listeners come after the views they attach to.
        initData();
        initViews();
        initListeners();
        onPageReady();
    }

    protected abstract int getLayoutId();

    protected abstract void initData();

    protected abstract void initViews();

    protected abstract void initListeners();

    protected abstract void onPageReady();
}
