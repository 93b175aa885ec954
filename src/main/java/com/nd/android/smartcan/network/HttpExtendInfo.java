package com.nd.android.smartcan.network;

/**
 * Settings for an HTTPS client: the CA certificate (path in the app's assets) and the TLS
 * protocol, e.g. "TLSv1.2".
 */
public class HttpExtendInfo {
    private final String mCaPath;
    private final String mProtocol;

    public HttpExtendInfo(String caPath, String protocol) {
        mCaPath = caPath;
        mProtocol = protocol;
    }

    public String getCaPath() {
        return mCaPath;
    }

    public String getProtocol() {
        return mProtocol;
    }

    /** The key under which a client with these settings is kept. */
    public String getKey() {
        // A null protocol and an empty one share a key, such as "ca.crt|"; both end up as TLS in
        // the socket factory.
        return mCaPath + "|" + (mProtocol == null ? "" : mProtocol);
    }
}
