/*
 * Adds an optional toolbar to the activity: after the base creation step it looks up a Toolbar by
 * id and, if one exists in the layout, installs it as the support action bar. Subclasses can
 * change the id via getToolbarId and opt into closing the activity from the navigation button.
 */
package com.nd.hy.android.elearning.specialtycourse.view.base;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.nd.hy.android.elearning.specialtycourse.R;

public abstract class BaseToolbarEleActivity extends BaseActivity {
    protected Toolbar mToolbar;

    public BaseToolbarEleActivity() {
        super();
    }

    protected Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    protected void onBaseCreate(Bundle state) {
        // The base step runs first so the view hierarchy exists before the toolbar lookup.
        super.onBaseCreate(state);
        mToolbar = findViewById(getToolbarId(), Toolbar.class);
        // A layout without this id leaves mToolbar null and no action bar is set.
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
        }
    }

    protected int getToolbarId() {
        return R.id.tb_common;
    }

    /**
     * Call only after onBaseCreate has found a toolbar, because getToolbar() is dereferenced
     * directly.
     */
    protected void setClickNavigationToFinish() {
        getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
