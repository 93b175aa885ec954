/*
 * Activity base that, as its onBaseCreate step, finds a Toolbar in the content view and keeps it
 * for getToolbar and the finish-on-navigation helper.
 */
package com.nd.hy.android.hermes.frame.view;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.nd.hy.android.hermes.compat.R;

public abstract class AbsRxToolbarActivity extends AbsRxCompatActivity implements IToolbarPage {
    protected Toolbar mToolbar;

    @Override
    protected void onBaseCreate(Bundle state) {
        // The content view must already hold the toolbar id here, or mToolbar stays null.
        mToolbar = setupToolbar();
    }

    @Override
    public Toolbar setupToolbar() {
        return (Toolbar) findViewCall(getToolbarId());
    }

    protected int getToolbarId() {
        return R.id.tb_common;
    }

    @Override
    public Toolbar getToolbar() {
        return mToolbar;
    }

    protected void setClickNavigationToFinish() {
        // Does nothing when no toolbar was found.
        if (getToolbar() != null) {
            getToolbar().setNavigationOnClickListener(view -> finish());
        }
    }
}
