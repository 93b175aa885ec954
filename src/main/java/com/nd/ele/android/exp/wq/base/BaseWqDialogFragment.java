/*
 * Base dialog fragment whose afterCreate step injects a DataLayer through the application
 * component, exposing it to subclasses via getDataLayer; before that step the field is null.
 */
package com.nd.ele.android.exp.wq.base;

import android.os.Bundle;

import com.nd.ele.android.exp.core.base.BaseCoreDialogFragment;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.wq.inject.component.AppComponent;
import com.nd.sdp.imapp.fix.Hack;

import javax.inject.Inject;

public abstract class BaseWqDialogFragment extends BaseCoreDialogFragment {

    /**
     * Package-private so the injector in this package can assign it directly.
     */
    @Inject
    DataLayer mDataLayer;

    public BaseWqDialogFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public DataLayer getDataLayer() {
        return mDataLayer;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        AppComponent.Instance.get().inject(this);
    }

}
