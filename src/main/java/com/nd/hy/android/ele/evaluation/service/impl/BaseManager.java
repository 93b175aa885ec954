/*
 * Base for service managers: the constructor injects mApi and mLog from the shared DataComponent,
 * so that component must be ready before any subclass is created.
 */
package com.nd.hy.android.ele.evaluation.service.impl;

import com.nd.hy.android.ele.evaluation.service.inject.component.DataComponent;
import com.nd.hy.android.ele.evaluation.service.protocol.ClientApi;

import javax.inject.Inject;

import retrofit.RestAdapter;

public class BaseManager {
    @Inject
    protected ClientApi mApi;
    @Inject
    protected RestAdapter.Log mLog;

    public BaseManager() {
        DataComponent.Instance.get()
                .inject(this);
    }

    public ClientApi getApi() {
        return mApi;
    }

    public void log(String msg) {
        mLog.log(msg);
    }

}
