/*
 * Download service that stores ServiceType.REMOTE in ServicePrefCache as it is created, then hands
 * over to DownloadService for the rest of its setup.
 */
package com.nd.sdp.ele.android.download.core.service.proxy.remote;

import com.nd.sdp.ele.android.download.core.service.DownloadService;
import com.nd.sdp.ele.android.download.core.service.ServiceType;
import com.nd.sdp.ele.android.download.core.service.cache.ServicePrefCache;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 远程下载服务
 *
 */
public class RemoteDownloadService extends DownloadService {
    public RemoteDownloadService() {
        super();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreate() {
        // Comes before super.onCreate(), so REMOTE is saved before any of the base class's
        // creation logic runs.
        new ServicePrefCache(getApplicationContext()).setServiceType(ServiceType.REMOTE);
        super.onCreate();
    }
}
