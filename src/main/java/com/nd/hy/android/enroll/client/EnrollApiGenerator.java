/*
 * Creates a Retrofit RestAdapter for one endpoint and returns a proxy of the given interface. Each
 * call builds a fresh adapter with a new JsonConverter over the mapper from ObjectMapperUtils, the
 * module's RetrofitErrorHandler and BASIC logging.
 */
package com.nd.hy.android.enroll.client;

import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.enroll.common.JsonConverter;
import com.nd.hy.android.enroll.common.RetrofitErrorHandler;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;

/**
 * Builds the enroll module's Retrofit interfaces on a base URL, with the module's JSON converter
 * and error handler.
 */
public final class EnrollApiGenerator {

    private EnrollApiGenerator() {
    }

    public static <T> T buildApi(Class<T> api, String baseUrl, RequestInterceptor interceptor, Client client) {
        RestAdapter.Builder builder = new RestAdapter.Builder()
                .setEndpoint(baseUrl)
                .setConverter(new JsonConverter(ObjectMapperUtils.getMapperInstance()))
                .setErrorHandler(new RetrofitErrorHandler())
                .setLogLevel(RestAdapter.LogLevel.BASIC);
        // A null client or interceptor leaves Retrofit's own default in place, so callers may pass
        // null for either one.
        if (client != null) {
            builder.setClient(client);
        }
        if (interceptor != null) {
            builder.setRequestInterceptor(interceptor);
        }
        return builder.build().create(api);
    }
}
