/*
 * Abstract activity base for the period screens: after creation it has the shared app component
 * inject it, then gives subclasses the injected DataLayer through getDataLayer.
 */
package com.nd.ele.android.exp.period.vp.base;

import android.os.Bundle;

import com.nd.ele.android.exp.core.base.BaseCoreCompatActivity;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.period.inject.component.AppComponent;

import javax.inject.Inject;

/**
 * Activity 基类
 */
public abstract class PeriodBaseCompatActivity extends BaseCoreCompatActivity {

    @Inject
    DataLayer mDataLayer;

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Until this call runs, mDataLayer is null.
        AppComponent.Instance.get().inject(this);
    }

    public DataLayer getDataLayer() {
        return mDataLayer;
    }
}
