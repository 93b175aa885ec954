/*
 * Base fragment for the pk screens that, in afterCreate, asks the shared app component to inject
 * its data layer, which subclasses read through getDataLayer.
 */
package com.nd.ele.android.exp.pk.vp.base;

import android.os.Bundle;
import android.support.annotation.CallSuper;

import com.nd.ele.android.exp.core.base.BaseCoreFragment;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.pk.inject.component.AppComponent;
import com.nd.sdp.imapp.fix.Hack;

import javax.inject.Inject;

public abstract class PkBaseFragment extends BaseCoreFragment {

    /**
     * Null until afterCreate has run the injection.
     */
    @Inject
    DataLayer mDataLayer;

    public PkBaseFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public DataLayer getDataLayer() {
        return mDataLayer;
    }

    /**
     * Overrides must call super first, or getDataLayer returns null.
     */
    @CallSuper
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        AppComponent.Instance.get().inject(this);
    }

}
