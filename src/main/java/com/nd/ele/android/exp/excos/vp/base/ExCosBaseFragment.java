/*
 * Base fragment for ExCos screens. In afterCreate it has the app component inject its DataLayer,
 * which subclasses read through getDataLayer.
 */
package com.nd.ele.android.exp.excos.vp.base;

import android.os.Bundle;

import com.nd.ele.android.exp.core.base.BaseCoreFragment;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.excos.inject.component.AppComponent;
import com.nd.sdp.imapp.fix.Hack;

import javax.inject.Inject;

/**
 * ExCos基类
 */
public abstract class ExCosBaseFragment extends BaseCoreFragment {
    /**
     * Package-private so the members injector in this package can assign it directly.
     */
    @Inject
    DataLayer mDataLayer;

    public ExCosBaseFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns null if called before afterCreate has run the injection.
     */
    public DataLayer getDataLayer() {
        return mDataLayer;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        AppComponent.Instance.get().inject(this);
    }
}
