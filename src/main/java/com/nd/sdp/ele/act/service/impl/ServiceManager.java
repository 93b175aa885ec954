/*
 * Enum singleton exposing the injected ClientApi. Its constructor injects from
 * DataComponent.Instance, so that component must be installed before INSTANCE is first used.
 */
package com.nd.sdp.ele.act.service.impl;

import com.nd.sdp.ele.act.service.inject.component.DataComponent;
import com.nd.sdp.ele.act.service.protocol.ClientApi;

import javax.inject.Inject;

public enum ServiceManager {
    INSTANCE;

    @Inject
    protected ClientApi clientApi;


    ServiceManager() {
        DataComponent.Instance.get().inject(this);
    }

    public ClientApi getClientApi() {
        return clientApi;
    }
}
