package com.nd.smartcan.core.security;

import com.nd.smartcan.core.restful.ResourceException;

/**
 * Runs last before each request is sent, after every {@link BeforeSendHandler}; used to sign the
 * request.
 */
public interface IFinalBeforeSendHandler {
    /**
     * Takes the extended delegate so the signature can cover headers already set.
     */
    void handle(IExtendedRequestDelegate request) throws ResourceException;
}
