package com.nd.smartcan.datalayer.network;

import com.nd.smartcan.core.restful.ResourceException;

import org.apache.http.HttpResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * The REST client of {@link HttpWrapper}: it hands back the raw response instead of its text.
 */
public class ClientResource extends com.nd.smartcan.core.restful.ClientResource {

    public ClientResource(String uri) {
        super(uri);
    }

    /**
     * Sends the request.
     *
     * @param method 0 GET, 1 POST, 2 PUT, 3 DELETE, 7 PATCH
     */
    public HttpResponse handelRequest(int method) throws ResourceException {
        // Returns the raw response, so the status and headers stay readable.
        return handleRequest(method);
    }

    /**
     * A copy of the arguments bound for every request (ClientResource.bindGlobalArgument).
     */
    public static Map<String, Object> getGlobalArguments() {
        // A new map, so changing it leaves the globally bound arguments unchanged.
        return new HashMap<String, Object>(getsBindMaps());
    }
}
