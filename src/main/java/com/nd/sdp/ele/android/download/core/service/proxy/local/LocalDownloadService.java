/*
 * Download service that records ServiceType.LOCAL in ServicePrefCache as it is created, then lets
 * DownloadService carry out the rest of its creation.
 */
package com.nd.sdp.ele.android.download.core.service.proxy.local;

import com.nd.sdp.ele.android.download.core.service.DownloadService;
import com.nd.sdp.ele.android.download.core.service.ServiceType;
import com.nd.sdp.ele.android.download.core.service.cache.ServicePrefCache;
import com.nd.sdp.imapp.fix.Hack;

public class LocalDownloadService extends DownloadService {
    public LocalDownloadService() {
        super();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreate() {
        // Runs before super.onCreate(), so LOCAL is already stored by the time the base class's
        // creation logic starts.
        new ServicePrefCache(getApplicationContext()).setServiceType(ServiceType.LOCAL);
        super.onCreate();
    }
}
