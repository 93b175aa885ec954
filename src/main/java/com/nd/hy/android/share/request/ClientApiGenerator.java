/*
 * Builds a Retrofit RestAdapter for a base URL and returns its implementation of the given API
 * interface. Bodies are read by the package's own JsonConverter over the shared Jackson mapper,
 * errors are mapped by RetrofitErrorHandler, and request lines are logged to logcat under TAG at
 * debug level.
 */
package com.nd.hy.android.share.request;

import android.util.Log;

import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.share.request.common.JsonConverter;
import com.nd.hy.android.share.request.common.RetrofitErrorHandler;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;

/**
 * 生成 Retrofit 接口实例：JSON 转换、统一错误处理
 */
public final class ClientApiGenerator {

    private static final String TAG = "EleShareApi";

    private ClientApiGenerator() {
    }

    public static <T> T buildApi(Class<T> apiClass, String baseUrl, RequestInterceptor interceptor, Client client) {
        RestAdapter.Builder builder = new RestAdapter.Builder()
                .setEndpoint(baseUrl)
                .setConverter(new JsonConverter(ObjectMapperUtils.getMapperInstance()))
                .setErrorHandler(new RetrofitErrorHandler())
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .setLog(new RestAdapter.Log() {
                    @Override
                    public void log(String message) {
                        Log.d(TAG, message);
                    }
                });
        // Null is allowed for either argument; the builder then keeps its default interceptor or
        // client.
        if (interceptor != null) {
            builder.setRequestInterceptor(interceptor);
        }
        if (client != null) {
            builder.setClient(client);
        }
        // A new adapter is built on every call, and nothing is cached.
        return builder.build().create(apiClass);
    }
}
