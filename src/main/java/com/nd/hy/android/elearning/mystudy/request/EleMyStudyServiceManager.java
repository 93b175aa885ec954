/*
 * Gathers the four injected Retrofit API interfaces behind getters. The constructor asks the
 * shared component to fill the fields, so an instance is usable as soon as it is built.
 */
package com.nd.hy.android.elearning.mystudy.request;

import com.nd.hy.android.elearning.mystudy.request.depend.EleMyStudyManagerComponent;

import javax.inject.Inject;

public class EleMyStudyServiceManager {

    /**
     * These fields are package-private so the members injector in this package can assign them.
     */
    @Inject
    ClientApi mClientApi;

    @Inject
    ServiceClientApi mServiceClientApi;

    @Inject
    EnrollClientApi mEnrollClientApi;

    @Inject
    CollectClientApi mCollectClientApi;

    public ClientApi getClientApi() {
        return mClientApi;
    }

    public EleMyStudyServiceManager() {
        EleMyStudyManagerComponent.Instance.get().inject(this);
    }

    public ServiceClientApi getmServiceClientApi() {
        return mServiceClientApi;
    }

    public EnrollClientApi getmEnrollClientApi() {
        return mEnrollClientApi;
    }

    public CollectClientApi mCollectClientApi(){
        return mCollectClientApi;
    }
}
