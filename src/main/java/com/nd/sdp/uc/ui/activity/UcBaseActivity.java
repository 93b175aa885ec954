/*
 * Base for this component's pages: shows the up arrow in the action bar and treats tapping it as
 * Back.
 */
package com.nd.sdp.uc.ui.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * UC组件页面的基类：标题栏显示返回按钮，点击返回关闭页面
 */
public class UcBaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar returns null under a theme without an action bar.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Delegates to Back, so subclasses that override onBackPressed also handle the up
            // arrow.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
