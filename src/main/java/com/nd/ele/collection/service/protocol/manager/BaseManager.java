/*
 * Base for managers that need the favorites API and a Retrofit logger. Both are injected from the
 * shared DataComponent during construction, so subclasses can use them once their constructors
 * run.
 */
package com.nd.ele.collection.service.protocol.manager;

import com.nd.ele.collection.service.inject.component.DataComponent;
import com.nd.ele.collection.service.protocol.CollectionClientApi;
import com.nd.sdp.imapp.fix.Hack;

import javax.inject.Inject;

import retrofit.RestAdapter;

public class BaseManager {

    @Inject
    CollectionClientApi mApi;

    @Inject
    RestAdapter.Log mLog;

    public BaseManager() {
        // Until this runs, mApi and mLog are null, and getApi and log would fail.
        DataComponent.Instance.get().inject(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public CollectionClientApi getApi() {
        return mApi;
    }

    public void log(String message) {
        mLog.log(message);
    }
}
