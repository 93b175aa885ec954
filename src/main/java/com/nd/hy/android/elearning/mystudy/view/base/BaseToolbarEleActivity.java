/*
 * Adds a toolbar to BaseActivity: after the superclass setup, onBaseCreate looks up the view with
 * getToolbarId() and, if present, makes it the support action bar.
 */
package com.nd.hy.android.elearning.mystudy.view.base;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.nd.hy.android.elearning.mystudy.R;

/**
 * 带Toolbar的Activity基类
 */
public abstract class BaseToolbarEleActivity extends BaseActivity {

    protected Toolbar mToolbar;

    protected Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        super.onBaseCreate(savedInstanceState);
        mToolbar = findViewById(getToolbarId(), Toolbar.class);
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
        }
    }

    protected int getToolbarId() {
        return R.id.tb_common;
    }



    protected void setClickNavigationToFinish() {
        // Requires a toolbar found in onBaseCreate; getToolbar() is null otherwise and this call
        // would throw.
        getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

}
