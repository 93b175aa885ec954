/*
 * Base dialog fragment for ExCos. In afterCreate it has the app component inject its DataLayer,
 * which subclasses read through getDataLayer.
 */
package com.nd.ele.android.exp.excos.vp.base;

import android.os.Bundle;

import com.nd.ele.android.exp.core.base.BaseCoreDialogFragment;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.excos.inject.component.AppComponent;
import com.nd.sdp.imapp.fix.Hack;

import javax.inject.Inject;

/**
 * ExCos dialog基类
 */
public abstract class ExCosBaseDialogFragment extends BaseCoreDialogFragment {
    /**
     * Package-private so the members injector in this package can assign it directly.
     */
    @Inject
    DataLayer mDataLayer;

    public ExCosBaseDialogFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // mDataLayer stays null until this injection runs in afterCreate.
        AppComponent.Instance.get().inject(this);
    }

    public DataLayer getDataLayer() {
        return mDataLayer;
    }
}
