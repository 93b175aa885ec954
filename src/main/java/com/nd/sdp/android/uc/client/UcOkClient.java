/*
 * Adds the same handler-driven request rewrite and response check to an OkHttp-backed client.
 * Constructors choose either OkClient's default setup or a given OkHttpClient, and either the
 * default handler or one built with a request interceptor. execute rewrites only the requests the
 * handler accepts and checks only their responses.
 */
package com.nd.sdp.android.uc.client;

import com.nd.sdp.imapp.fix.Hack;
import com.squareup.okhttp.OkHttpClient;

import java.io.IOException;

import retrofit.client.OkClient;
import retrofit.client.Request;
import retrofit.client.Response;

public class UcOkClient extends OkClient {

    private UcClientHandler mUcClientHandler;

    /**
     * Relies on OkClient's no-argument constructor for its underlying client.
     */
    public UcOkClient() {
        init();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public UcOkClient(final UcRequestInterceptor requestInterceptor) {
        init(requestInterceptor);
    }

    public UcOkClient(OkHttpClient client) {
        super(client);
        init();
    }

    public UcOkClient(OkHttpClient client, final UcRequestInterceptor requestInterceptor) {
        super(client);
        init(requestInterceptor);
    }

    private void init() {
        mUcClientHandler = new UcClientHandlerImpl();
    }

    private void init(final UcRequestInterceptor requestInterceptor) {
        mUcClientHandler = new UcClientHandlerImpl(requestInterceptor);
    }

    @Override
    public Response execute(Request request) throws IOException {
        // Computed from the caller's request and reused after sending, so the check always pairs
        // with the rewrite.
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
