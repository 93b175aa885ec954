package com.nd.android.smartcan.network.exception;

import org.apache.http.HttpResponse;

/**
 * A request that did not succeed: either no answer came (status code 0 and a cause such as a
 * timeout), or the server answered with a status outside 2xx (the response and its body are kept).
 */
public class PerformException extends Exception {
    private static final long serialVersionUID = 1L;

    private final int mStatusCode;
    /**
     * Not kept through serialization; getResponse then returns null while the status and body text
     * remain.
     */
    private final transient HttpResponse mResponse;
    private final String mResponseBody;

    /**
     * No answer from the server.
     */
    public PerformException(String message, Throwable cause) {
        super(message, cause);
        // 0 marks that no answer came, distinct from any real HTTP status.
        mStatusCode = 0;
        mResponse = null;
        mResponseBody = null;
    }

    /**
     * The server answered with an error status.
     */
    public PerformException(int statusCode, HttpResponse response, String responseBody) {
        // The message reads, for example, "HTTP 404".
        super("HTTP " + statusCode);
        mStatusCode = statusCode;
        mResponse = response;
        mResponseBody = responseBody;
    }

    /** The HTTP status, or 0 when no answer came. */
    public int getStatusCode() {
        return mStatusCode;
    }

    public HttpResponse getResponse() {
        return mResponse;
    }

    public String getResponseBody() {
        return mResponseBody;
    }

    public boolean hasResponse() {
        return mResponse != null;
    }
}
