/*
 * Base class for the service managers. Its constructor asks the shared DataComponent to fill the
 * four injected fields, so a subclass has its API clients and logger ready as soon as super()
 * returns, and the getters simply hand them out.
 */
package com.nd.hy.android.sdp.qa.service.impl;

import com.nd.hy.android.sdp.qa.service.inject.component.DataComponent;
import com.nd.hy.android.sdp.qa.service.protocol.ClientApi;
import com.nd.hy.android.sdp.qa.service.protocol.MyStudyClientApi;
import com.nd.hy.android.sdp.qa.service.protocol.WebClientApi;
import com.nd.sdp.imapp.fix.Hack;

import javax.inject.Inject;

import retrofit.RestAdapter;

/**
 * Manager基类
 *
 */
public class BaseManager {
    @Inject
    protected ClientApi          mApi;
    @Inject
    protected WebClientApi       mWebApi;

    @Inject
    protected MyStudyClientApi   myStudyClientApi;

    @Inject
    protected RestAdapter.Log    mLog;

    public BaseManager() {
        // Injection runs inside the base constructor, so the fields are already set when a
        // subclass constructor body runs.
        DataComponent.Instance.get().inject(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public WebClientApi getWebApi() {
        return mWebApi;
    }

    public MyStudyClientApi getMyStudyApi() {
        return myStudyClientApi;
    }

    public ClientApi getApi() {
        return mApi;
    }

    /**
     * Forwards the text to the injected RestAdapter.Log.
     */
    public void log(String msg) {
        mLog.log(msg);
    }
}
