/*
 * Singleton holding the ClientApi. The constructor of its only constant asks
 * EleShareManagerComponent to inject it, so mClientApi is set when INSTANCE is first used, and
 * getClientApi returns that value.
 */
package com.nd.hy.android.share.request;

import com.nd.hy.android.share.request.depend.EleShareManagerComponent;
import com.nd.sdp.imapp.fix.Hack;

import javax.inject.Inject;

public enum ShareServiceManager {

    INSTANCE;

    @Inject
    ClientApi mClientApi;

    ShareServiceManager() {
        EleShareManagerComponent.Instance.get().inject(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取图片同步服务的api
     */
    public ClientApi getClientApi() {
        return mClientApi;
    }
}
