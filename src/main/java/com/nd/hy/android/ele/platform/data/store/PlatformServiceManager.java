/*
 * Enum singleton that holds the injected ClientApi for every store. The constructor runs once,
 * when INSTANCE is created, and asks PlatformDataComponent to fill mClientApi. getClientApi then
 * returns that same field.
 */
package com.nd.hy.android.ele.platform.data.store;

import com.nd.hy.android.ele.platform.data.client.ClientApi;
import com.nd.hy.android.ele.platform.data.depend.PlatformDataComponent;
import com.nd.sdp.imapp.fix.Hack;

import javax.inject.Inject;

public enum PlatformServiceManager {
    INSTANCE;

    @Inject
    ClientApi mClientApi;

    PlatformServiceManager() {
        // Runs when the enum class initializes, so PlatformDataComponent must be available before
        // INSTANCE is first used.
        PlatformDataComponent.Instance.get().inject(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ClientApi getClientApi() {
        return mClientApi;
    }

}
