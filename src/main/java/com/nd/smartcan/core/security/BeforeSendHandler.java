package com.nd.smartcan.core.security;

import com.nd.smartcan.core.restful.ResourceException;

/**
 * Runs before each request is sent, e.g. to add headers. Throwing stops the request.
 */
public interface BeforeSendHandler {
    /**
     * Runs before every IFinalBeforeSendHandler, so headers set here are in place when the request
     * is signed.
     */
    void handle(IRequestDelegate request) throws ResourceException;
}
