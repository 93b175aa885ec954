/*
 * Base dialog fragment for the pk screens that, during afterCreate, asks the shared app component
 * to inject its data layer, which subclasses then reach through getDataLayer.
 */
package com.nd.ele.android.exp.pk.vp.base;

import android.os.Bundle;
import android.support.annotation.CallSuper;

import com.nd.ele.android.exp.core.base.BaseCoreDialogFragment;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.pk.inject.component.AppComponent;
import com.nd.sdp.imapp.fix.Hack;

import javax.inject.Inject;

public abstract class PkBaseDialogFragment extends BaseCoreDialogFragment {

    /**
     * Stays null until afterCreate has run the injection.
     */
    @Inject
    DataLayer mDataLayer;

    public PkBaseDialogFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Overrides must call super, or the data layer is never set.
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
