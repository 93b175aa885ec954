/*
 * Each new instance asks the component's shared instance to inject both API fields in the
 * constructor, so the getters return them as soon as construction ends.
 */
package com.nd.hy.android.elearning.paycomponent.request;

import com.nd.hy.android.elearning.paycomponent.request.depend.ElPayCompoentManagerComponent;

import javax.inject.Inject;

/**
 * Gives the stores the pay service and gateway APIs of the component.
 */
public class ElPayComponentServiceManager {

    /**
     * Package-private so that the members injector, in the same package, can set it.
     */
    @Inject
    ClientApi mClientApi;

    @Inject
    GatewayClientApi mGatewayClientApi;

    public ElPayComponentServiceManager() {
        ElPayCompoentManagerComponent.Instance.get().inject(this);
    }

    public ClientApi getClientApi() {
        return mClientApi;
    }

    public GatewayClientApi getGatewayClientApi() {
        return mGatewayClientApi;
    }
}
