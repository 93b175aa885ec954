package com.nd.smartcan.datalayer.cache;

/**
 * What a cache proxy caches: a list (rows kept per page) or one detail item.
 */
public enum CacheMode {
    /**
     * CacheProxyFactory sets listCache for list requests and detailCache for detail requests.
     */
    listCache,
    detailCache
}
