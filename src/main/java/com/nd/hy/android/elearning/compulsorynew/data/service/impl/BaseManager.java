/*
 * Gives data-layer managers three injected API clients and a shared Retrofit log. The constructor
 * asks the DataComponent held by DataComponent.Instance to inject this object. The getters and
 * log() then read the fields that injection filled.
 */
package com.nd.hy.android.elearning.compulsorynew.data.service.impl;

import com.nd.hy.android.elearning.compulsorynew.data.inject.component.DataComponent;
import com.nd.hy.android.elearning.compulsorynew.data.protocol.ClientApi;
import com.nd.hy.android.elearning.compulsorynew.data.protocol.ClientApiV2;
import com.nd.hy.android.elearning.compulsorynew.data.protocol.EleClientApi;
import com.nd.sdp.imapp.fix.Hack;

import javax.inject.Inject;

import retrofit.RestAdapter;

public class BaseManager {

    @Inject
    protected EleClientApi mEleApi;

    @Inject
    protected ClientApi mApi;

    @Inject
    protected ClientApiV2 mApiV2;

    @Inject
    protected RestAdapter.Log mLog;

    /**
     * Injection runs inside this constructor, so a subclass has its fields set before its own
     * constructor body runs. Calling a getter or log() is only valid after injection has set the
     * fields.
     */
    public BaseManager() {
        DataComponent.Instance.get().inject(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ClientApi getApi() {
        return mApi;
    }

    public ClientApiV2 getApiV2() {
        return mApiV2;
    }

    public EleClientApi getEleApi() {
        return mEleApi;
    }

    /**
     * Sends the text to the injected RestAdapter.Log, so the output goes wherever that log writes.
     */
    public void log(String str) {
        mLog.log(str);
    }
}
