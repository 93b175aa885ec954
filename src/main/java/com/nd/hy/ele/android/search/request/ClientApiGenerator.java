package com.nd.hy.ele.android.search.request;

import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.ele.android.search.request.common.JsonConverter;
import com.nd.hy.ele.android.search.request.common.RetrofitErrorHandler;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;

/**
 * Builds a Retrofit API of the module on an endpoint: JSON through Jackson, the module's error
 * handler, the given request interceptor and HTTP client.
 */
public class ClientApiGenerator {

    private ClientApiGenerator() {
    }

    public static <T> T buildApi(Class<T> apiClass, String endpoint, RequestInterceptor interceptor, Client client) {
        // BASIC logs each request's method and URL, plus the response status and time.
        RestAdapter.Builder builder = new RestAdapter.Builder()
                .setEndpoint(endpoint)
                .setConverter(new JsonConverter(ObjectMapperUtils.getMapperInstance()))
                .setErrorHandler(new RetrofitErrorHandler())
                .setLogLevel(RestAdapter.LogLevel.BASIC);
        // A null interceptor or client leaves Retrofit's default in place instead of passing null
        // to the builder.
        if (interceptor != null) {
            builder.setRequestInterceptor(interceptor);
        }
        if (client != null) {
            builder.setClient(client);
        }
        // Every call builds a new adapter, so callers who want one shared API should keep the
        // result.
        return builder.build().create(apiClass);
    }
}
