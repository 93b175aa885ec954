/*
 * Base fragment that takes its DataLayer from the application's Dagger component when afterCreate
 * runs; getDataLayer returns null before that point.
 */
package com.nd.ele.android.exp.main.base;

import android.os.Bundle;

import com.nd.ele.android.exp.core.base.BaseCoreFragment;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.main.inject.component.AppComponent;

import javax.inject.Inject;

public abstract class MainBaseFragment extends BaseCoreFragment {
    @Inject
    DataLayer mDataLayer;

    public DataLayer getDataLayer() {
        return mDataLayer;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        AppComponent.Instance.get().inject(this);
    }
}
