/*
 * Immutable pair of a source URL and the URL it routes to; both are fixed at construction, may be
 * null, and toString joins them as "source -> destination" for logging.
 */
package com.nd.smartcan.appfactory.vm;

/**
 * 路由信息：源地址与路由后的目的地址
 */
public class RouteBean {

    private final String mSourceUrl;
    private final String mDestinationUrl;

    public RouteBean(String sourceUrl, String destinationUrl) {
        mSourceUrl = sourceUrl;
        mDestinationUrl = destinationUrl;
    }

    public String getSourceUrl() {
        return mSourceUrl;
    }

    public String getDestinationUrl() {
        return mDestinationUrl;
    }

    @Override
    public String toString() {
        return mSourceUrl + " -> " + mDestinationUrl;
    }
}
