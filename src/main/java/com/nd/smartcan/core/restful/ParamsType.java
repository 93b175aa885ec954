package com.nd.smartcan.core.restful;

/**
 * How a request body is sent: as JSON or as a URL-encoded form.
 */
public enum ParamsType {
    JSON,
    /**
     * FORM sends the body URL-encoded, as key=value pairs joined by &.
     */
    FORM
}
