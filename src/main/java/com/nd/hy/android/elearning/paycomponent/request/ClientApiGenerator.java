package com.nd.hy.android.elearning.paycomponent.request;

import com.nd.hy.android.commons.data.ObjectMapperUtils;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.JacksonConverter;

/**
 * Builds a Retrofit API of the module on an endpoint: JSON through Jackson, the given request
 * interceptor and HTTP client.
 */
public class ClientApiGenerator {

    private ClientApiGenerator() {
    }

    /**
     * endpoint is the base URL that each API path is appended to. Conversion uses the same shared
     * mapper as ConvertUtils.getModel.
     */
    public static <T> T buildApi(Class<T> apiClass, String endpoint, RequestInterceptor interceptor, Client client) {
        RestAdapter.Builder builder = new RestAdapter.Builder()
                .setEndpoint(endpoint)
                .setConverter(new JacksonConverter(ObjectMapperUtils.getMapperInstance()))
                .setLogLevel(RestAdapter.LogLevel.BASIC);
        // A null interceptor or client leaves Retrofit's defaults in place.
        if (interceptor != null) {
            builder.setRequestInterceptor(interceptor);
        }
        if (client != null) {
            builder.setClient(client);
        }
        return builder.build().create(apiClass);
    }
}
