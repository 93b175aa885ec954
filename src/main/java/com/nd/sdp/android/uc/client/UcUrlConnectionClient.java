/*
 * Adds the handler-driven request rewrite and response check to retrofit's HttpURLConnection-based
 * client. The no-argument constructor uses the default handler, and the other builds one with a
 * request interceptor; neither takes an error interceptor.
 */
package com.nd.sdp.android.uc.client;

import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;

import retrofit.client.Request;
import retrofit.client.Response;
import retrofit.client.UrlConnectionClient;

public class UcUrlConnectionClient  extends UrlConnectionClient {

    private UcClientHandler mUcClientHandler;

    public UcUrlConnectionClient() {
        mUcClientHandler = new UcClientHandlerImpl();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public UcUrlConnectionClient(final UcRequestInterceptor requestInterceptor) {
        mUcClientHandler = new UcClientHandlerImpl(requestInterceptor);
    }

    @Override
    public Response execute(Request request) throws IOException {
        // The flag from the original request gates both the rewrite before sending and the check
        // after it, so the two always run together.
        boolean isNew = mUcClientHandler.isNewRequest(request);
        if (isNew) {
            request = mUcClientHandler.putEmptyBodyIfNecessary(request);
            request = mUcClientHandler.convertToMafRequest(request);
        }
        Response response = super.execute(request);
        if (isNew) {
            response = mUcClientHandler.checkResponse(this, response, request);
        }
        return response;
    }
}
