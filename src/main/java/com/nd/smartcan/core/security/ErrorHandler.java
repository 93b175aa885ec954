package com.nd.smartcan.core.security;

import com.nd.smartcan.core.restful.ResourceException;

/**
 * Looks at a failed request.
 */
public interface ErrorHandler {
    /**
     * @return 1 when the error was dealt with and the request should be sent again, 0 otherwise
     */
    int handle(IRequestDelegate request, ResourceException e);
}
