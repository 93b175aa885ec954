package com.nd.smartcan.core.restful;

import android.net.Uri;

import com.nd.smartcan.core.security.IExtendedRequestDelegate;

import org.apache.http.Header;

import java.util.List;

/**
 * The request delegate of a ClientResource call: host and URI come from the resource's current
 * URI, and headers are set on the resource.
 */
public class RequestDelegateImpl implements IExtendedRequestDelegate {
    private static final String AUTHORIZATION = "Authorization";

    private final ClientResource mResource;
    private final int mMethod;
    private final boolean mCleanAuth;

    public RequestDelegateImpl(ClientResource resource, int method) {
        this(resource, method, false);
    }

    /**
     * @param cleanAuth true when the request must go without an Authorization header
     */
    public RequestDelegateImpl(ClientResource resource, int method, boolean cleanAuth) {
        mResource = resource;
        mMethod = method;
        mCleanAuth = cleanAuth;
    }

    @Override
    public int getMethod() {
        return mMethod;
    }

    @Override
    public String getHost() {
        // Read afresh on each call, so a URI changed on the resource after construction is seen
        // here.
        Uri uri = Uri.parse(mResource.getURI());
        String host = uri.getHost();
        if (host != null && uri.getPort() > 0) {
            host = host + ":" + uri.getPort();
        }
        return host;
    }

    @Override
    public String getURI() {
        Uri uri = Uri.parse(mResource.getURI());
        String path = uri.getEncodedPath();
        if (path == null || path.length() == 0) {
            path = "/";
        }
        String query = uri.getEncodedQuery();
        return query == null ? path : path + "?" + query;
    }

    /**
     * Sets the header, replacing one of the same name. An Authorization header is not set on a
     * request that asked for none (option _maf_no_authorization).
     */
    @Override
    public void setRequestHead(String name, String value) {
        // The match is case-insensitive, so "authorization" is dropped too.
        if (mCleanAuth && AUTHORIZATION.equalsIgnoreCase(name)) {
            return;
        }
        mResource.addHeader(name, value);
    }

    @Override
    public List<Header> getHeaders() {
        return mResource.getHeader();
    }
}
