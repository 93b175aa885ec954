/*
 * Abstract fragment base that, in afterCreate, has the shared app component inject it, so
 * subclasses can reach the injected DataLayer through getDataLayer.
 */
package com.nd.ele.android.exp.period.vp.base;

import android.os.Bundle;

import com.nd.ele.android.exp.core.base.BaseCoreFragment;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.period.inject.component.AppComponent;

import javax.inject.Inject;

/**
 * Fragment 基类
 */
public abstract class PeriodBaseFragment extends BaseCoreFragment {

    @Inject
    DataLayer mDataLayer;

    public DataLayer getDataLayer() {
        return mDataLayer;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Subclasses that override afterCreate must call super first to have mDataLayer set.
        AppComponent.Instance.get().inject(this);
    }

}
