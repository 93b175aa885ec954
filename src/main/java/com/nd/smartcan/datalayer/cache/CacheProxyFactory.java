/*
 * Builds cache proxies for list or detail caching: both public methods go through make, which
 * creates the proxy, initialises it with the client and api, sets its mode, and then records the
 * partition id.
 */
package com.nd.smartcan.datalayer.cache;

import com.nd.smartcan.datalayer.network.HttpWrapper;

/**
 * Makes the cache proxies of "cacheProxy" data sources.
 */
public final class CacheProxyFactory {
    /** Optional parameter under which the partition id (classId) is kept. */
    public static final String PARAM_CLASS_ID = "classId";

    private CacheProxyFactory() {
    }

    public static CacheProxy initListRequestWithHttpWrapper(HttpWrapper client, Api api, String classId) {
        return make(client, api, classId, CacheMode.listCache);
    }

    public static CacheProxy initDetailRequestWithHttpWrapper(HttpWrapper client, Api api, String classId) {
        return make(client, api, classId, CacheMode.detailCache);
    }

    private static CacheProxy make(HttpWrapper client, Api api, String classId, CacheMode mode) {
        CacheProxy proxy = new CacheProxyImpl();
        proxy.init(client, api);
        proxy.setCacheMode(mode);
        // A null or empty classId stores no classId parameter on the proxy.
        if (classId != null && classId.length() > 0) {
            proxy.setOptionalParam(PARAM_CLASS_ID, classId);
        }
        return proxy;
    }
}
