/*
 * Holds one process-wide ClientApi in the single enum constant, whose field is set by dependency
 * injection when the constant is first touched.
 */
package com.nd.ele.collection.service.impl;

import com.nd.ele.collection.service.inject.component.DataComponent;
import com.nd.ele.collection.service.protocol.ClientApi;
import com.nd.sdp.imapp.fix.Hack;

import javax.inject.Inject;

public enum ServiceManager {

    INSTANCE;

    @Inject
    protected ClientApi clientApi;

    ServiceManager() {
        // Uses the shared component, which builds a default one if init was never called.
        DataComponent.Instance.get().inject(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ClientApi getClientApi() {
        return clientApi;
    }


}
