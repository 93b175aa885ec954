/*
 * Base activity for the ExCos screens. Once the activity is created, it has the app component fill
 * its injected DataLayer and exposes that DataLayer to subclasses through getDataLayer.
 */
package com.nd.ele.android.exp.excos.vp.base;

import android.os.Bundle;

import com.nd.ele.android.exp.core.base.BaseCoreCompatActivity;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.excos.inject.component.AppComponent;
import com.nd.sdp.imapp.fix.Hack;

import javax.inject.Inject;

/**
 * ExCosBase上下文自定义activity
 */
public abstract class ExCosBaseCompatActivity extends BaseCoreCompatActivity {

    /**
     * Package-private so the members injector in this package can assign it directly.
     */
    @Inject
    DataLayer mDataLayer;

    public ExCosBaseCompatActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Injection happens here, so mDataLayer is null until afterCreate runs.
        AppComponent.Instance.get().inject(this);
    }

    public DataLayer getDataLayer(){
        return mDataLayer;
    }
}
