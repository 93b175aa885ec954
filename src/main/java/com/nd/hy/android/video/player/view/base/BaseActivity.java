/*
 * Fixes the order of setup in onCreate. Intent data is read first, then beforeCreate runs before
 * the layout exists, then the layout is set, then initView, and afterCreate last. Subclasses must
 * supply getLayoutId, initView and afterCreate; the other two steps default to doing nothing.
 */
package com.nd.hy.android.video.player.view.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * 页面基类：读取启动参数 → beforeCreate → 设置布局 → initView → afterCreate
 */
public abstract class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntentData(getIntent());
        beforeCreate(savedInstanceState);
        // Views can be looked up only after this line, which is why initView follows it.
        setContentView(getLayoutId());
        initView();
        afterCreate(savedInstanceState);
    }

    protected void getIntentData(Intent intent) {
    }

    protected abstract int getLayoutId();

    protected void beforeCreate(Bundle savedInstanceState) {
    }

    protected abstract void initView();

    protected abstract void afterCreate(Bundle savedInstanceState);
}
