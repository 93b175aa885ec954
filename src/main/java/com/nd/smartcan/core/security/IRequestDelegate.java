package com.nd.smartcan.core.security;

/**
 * The request as the security hooks see it: method code, host, request URI, and a way to set a
 * header on it.
 */
public interface IRequestDelegate {
    /** 0 GET, 1 POST, 2 PUT, 3 DELETE, 7 PATCH */
    int getMethod();

    /**
     * Includes ":port" only when the URI names a port, as in RequestDelegateImpl.
     */
    String getHost();

    /** Path and query of the request, e.g. "/v0.93/users/1?x=y". */
    String getURI();

    void setRequestHead(String name, String value);
}
