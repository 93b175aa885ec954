package com.nd.smartcan.core.restful;

/**
 * A request that can be sent now or kept and sent later (pending request queue): its method, final
 * URL and JSON body can be read back to store it.
 */
public interface IHttpClientInterface {
    /**
     * The method set here is the one getMethodString reads back when the request is stored.
     */
    void setMethod(String method);

    /** "GET", "POST", "PUT", "PATCH" or "DELETE". */
    String getMethodString();

    /** The URL with its bound arguments and query, as sent. */
    String getFinalUrl();

    /** The JSON body text. */
    String getPostFields();

    /**
     * Sends the request.
     *
     * @return true on success
     */
    boolean sendRequest();

    /** Whether the last send failed. */
    boolean isError();
}
