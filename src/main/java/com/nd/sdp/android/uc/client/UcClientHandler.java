package com.nd.sdp.android.uc.client;

import com.nd.smartcan.core.restful.ResourceException;

import java.io.IOException;

import retrofit.client.Client;
import retrofit.client.Request;
import retrofit.client.Response;

/**
 * The UC handling that the clients apply around each request: signing with the user's MAC token
 * before it is sent and checking the answer for token errors afterwards.
 */
public interface UcClientHandler {

    /**
     * A request is new when it has not been signed yet; a request that the handler sends again
     * after refreshing the token is not.
     */
    boolean isNewRequest(Request request);

    /**
     * Gives a body-requiring method (POST, PUT ...) without a body the empty body.
     */
    Request putEmptyBodyIfNecessary(Request request);

    /**
     * Signs the request with the current user's MAC token and sets the UC headers.
     */
    Request convertToMafRequest(Request request);

    /**
     * Looks at the answer of a signed request; on an expired token it refreshes the token and
     * sends the request again through the client.
     */
    Response checkResponse(Client client, Response response, Request request) throws IOException;

    /**
     * Sees a ResourceException of the ClientResource path before it becomes an error or a
     * response.
     */
    void handleResourceException(Client client, Request request, ResourceException e);
}
