/*
 * Holds the network API and request logger that injection supplies; constructing any instance runs
 * injection, which also refills the static ClientApi that getApi hands to every caller.
 */
package com.nd.hy.e.train.certification.data.service.manager;

import com.nd.hy.e.train.certification.data.inject.component.DataComponent;
import com.nd.hy.e.train.certification.data.service.api.ClientApi;

import javax.inject.Inject;

import retrofit.RestAdapter;

public class BaseManager{
    @Inject
    public static ClientApi mApi;

    @Inject
    RestAdapter.Log mLog;

    public BaseManager() {
        // Must run before getApi or log is used, since both fields stay null until injection fills
        // them.
        DataComponent.Instance.get().inject(this);
    }

    /**
     * 返回java的Api引用
     */
    public static ClientApi getApi() {
        // Returns whatever the most recent injection stored, or null if no BaseManager has been
        // constructed yet.
        return mApi;
    }

    /**
     * 网络请求日志输出
     */
    public void log(String message){
        mLog.log(message);
    }
}
