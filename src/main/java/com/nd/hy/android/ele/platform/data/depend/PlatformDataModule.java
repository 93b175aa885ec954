/*
 * Holds what the platform needs to reach its server and makes the ClientApi from it.
 * provideClientApi returns the mock implementation when the platform reports mock mode. Otherwise
 * it returns a Retrofit proxy for ClientApi aimed at the platform's base URL.
 */
package com.nd.hy.android.ele.platform.data.depend;

import android.content.Context;

import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.ele.platform.data.client.ClientApi;
import com.nd.hy.android.ele.platform.data.common.JsonConverter;
import com.nd.hy.android.ele.platform.data.common.RetrofitErrorHandler;
import com.nd.hy.android.ele.platform.data.config.IBasePlatform;
import com.nd.hy.android.ele.platform.data.mock.MockClientApi;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;

/**
 * What the platform's graph is built from: the context, the server (or the mock), the HTTP client and the
 * interceptor that adds the common headers.
 */
public class PlatformDataModule {

    private final Context mContext;
    private final IBasePlatform mPlatform;
    private final Client mClient;
    private final RequestInterceptor mRequestInterceptor;

    public PlatformDataModule(Context context, IBasePlatform platform, Client client, RequestInterceptor requestInterceptor) {
        mContext = context;
        mPlatform = platform;
        mClient = client;
        mRequestInterceptor = requestInterceptor;
    }

    public ClientApi provideClientApi() {
        if (mPlatform != null && mPlatform.isMock()) {
            return new MockClientApi(mContext);
        }
        // Responses are parsed by JsonConverter over the shared ObjectMapper and errors go through
        // RetrofitErrorHandler. BASIC logging records each request line and response status.
        RestAdapter.Builder builder = new RestAdapter.Builder()
                .setEndpoint(mPlatform.getBaseUrl())
                .setConverter(new JsonConverter(ObjectMapperUtils.getMapperInstance()))
                .setErrorHandler(new RetrofitErrorHandler())
                .setLogLevel(RestAdapter.LogLevel.BASIC);
        // The interceptor and the HTTP client are optional; when either is null, Retrofit keeps
        // its own default.
        if (mRequestInterceptor != null) {
            builder.setRequestInterceptor(mRequestInterceptor);
        }
        if (mClient != null) {
            builder.setClient(mClient);
        }
        // Each call builds a new adapter and proxy.
        return builder.build().create(ClientApi.class);
    }
}
