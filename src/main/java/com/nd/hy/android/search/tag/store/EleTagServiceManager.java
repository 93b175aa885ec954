/*
 * Enum singleton holding the injected ClientApi. Its constructor runs once, when INSTANCE is first
 * touched, and fills mClientApi through the EleTagDataManagerComponent before any getter call.
 */
package com.nd.hy.android.search.tag.store;

import com.nd.hy.android.search.tag.depend.EleTagDataManagerComponent;
import com.nd.hy.android.search.tag.service.api.ClientApi;
import com.nd.sdp.imapp.fix.Hack;

import javax.inject.Inject;

/**
 * 服务管理器
 */
public enum EleTagServiceManager {
    INSTANCE;

    @Inject
    ClientApi mClientApi;

    EleTagServiceManager() {
        EleTagDataManagerComponent.Instance.get().inject(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ClientApi getClientApi() {
        return mClientApi;
    }
}
