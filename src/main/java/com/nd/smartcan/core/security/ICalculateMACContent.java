package com.nd.smartcan.core.security;

/**
 * Works out the Authorization value (MAC token) of a request.
 */
public interface ICalculateMACContent {
    /**
     * Returns the header value itself; tokenExpired tells whether the current token is known to
     * have expired.
     */
    String getMACContent(IRequestDelegate request, boolean tokenExpired);
}
