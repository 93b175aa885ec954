/*
 * Single-fragment activity whose container layout also holds a toolbar. onBaseCreate replaces the
 * plain container with getContainerLayout, looks up the toolbar in it, then finds or creates the
 * fragment, so the toolbar exists before the fragment is added. The parent's onBaseCreate is not
 * called, so only this layout is used.
 */
package com.nd.hy.android.hermes.frame.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;

import com.nd.hy.android.hermes.compat.R;
import com.nd.hy.android.hermes.frame.view.util.FragmentUtils;

public abstract class AbsSingleFragmentToolbarActivity<F extends Fragment>
        extends AbsSingleFragmentActivity<F> implements IToolbarPage {
    protected Toolbar mToolbar;

    @Override
    protected void onBaseCreate(Bundle state) {
        //generate container and set to ContentView with toolbar
        FragmentUtils.generateContainerForToolbarActivity(this, getContainerLayout());
        //find or setup toolbar
        mToolbar = setupToolbar();
        //find or create fragment
        setupFragment();
    }

    protected int getContainerLayout() {
        // A replacement layout must contain a view with getToolbarId, or setupToolbar returns
        // null.
        return R.layout.hms_activity_single_fragment_with_toolbar;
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
        // Leaves navigation clicks unhandled when no toolbar was found.
        if (getToolbar() != null) {
            getToolbar().setNavigationOnClickListener(view -> finish());
        }
    }
}
