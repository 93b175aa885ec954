/*
 * Base activity that fills its DataLayer field from the shared component when afterCreate runs.
 */
package com.nd.ele.android.exp.eva.vp.base;

import android.os.Bundle;

import com.nd.ele.android.exp.core.base.BaseCoreCompatActivity;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.eva.inject.component.AppComponent;
import com.nd.sdp.imapp.fix.Hack;

import javax.inject.Inject;

public abstract class EvaBaseCompatActivity extends BaseCoreCompatActivity {

    @Inject
    DataLayer mDataLayer;

    public EvaBaseCompatActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        AppComponent.Instance.get().inject(this);
    }

    /**
     * Returns null until afterCreate has run, because only injection sets the field. A subclass
     * that overrides afterCreate must call super to have it set.
     */
    public DataLayer getDataLayer() {
        return mDataLayer;
    }
}
