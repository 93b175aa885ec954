/*
 * Base activity for the pk screens that, once the core base class reaches afterCreate, asks the
 * shared app component to fill its injected data layer, which subclasses then read through
 * getDataLayer.
 */
package com.nd.ele.android.exp.pk.vp.base;

import android.os.Bundle;
import android.support.annotation.CallSuper;

import com.nd.ele.android.exp.core.base.BaseCoreCompatActivity;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.pk.inject.component.AppComponent;
import com.nd.sdp.imapp.fix.Hack;

import javax.inject.Inject;

public abstract class PkBaseCompatActivity extends BaseCoreCompatActivity {

    /**
     * Set by the injector during afterCreate, so it is null before that point.
     */
    @Inject
    DataLayer mDataLayer;

    public PkBaseCompatActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Subclasses that override this must call super, or mDataLayer is never assigned.
     */
    @CallSuper
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        AppComponent.Instance.get().inject(this);
    }

    public DataLayer getDataLayer() {
        return mDataLayer;
    }

}
