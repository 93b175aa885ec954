/*
 * Builds a Retrofit RestAdapter for a base URL and returns its implementation of the given API
 * interface. Bodies are converted by a JsonConverter over the shared Jackson mapper, failures go
 * through BasicErrorHandler, and request lines are written to logcat at debug level under TAG.
 */
package com.nd.hy.android.search.tag.service;

import android.util.Log;

import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.frame.data.converter.JsonConverter;
import com.nd.hy.android.search.tag.common.BasicErrorHandler;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;


/**
 * 生成标签服务的 Retrofit 接口实例：Jackson 转换、统一错误处理
 */
public final class ClientApiGenerator {

    private static final String TAG = "EleSearchTagApi";

    private ClientApiGenerator() {
    }

    public static <T> T buildApi(Class<T> apiClass, String baseUrl, RequestInterceptor interceptor, Client client) {
        RestAdapter.Builder builder = new RestAdapter.Builder()
                .setEndpoint(baseUrl)
                .setConverter(new JsonConverter(ObjectMapperUtils.getMapperInstance()))
                .setErrorHandler(new BasicErrorHandler())
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .setLog(new RestAdapter.Log() {
                    @Override
                    public void log(String message) {
                        Log.d(TAG, message);
                    }
                });
        // Either argument may be null. The builder then keeps its own default interceptor or
        // client.
        if (interceptor != null) {
            builder.setRequestInterceptor(interceptor);
        }
        if (client != null) {
            builder.setClient(client);
        }
        // Each call builds a new adapter, so nothing is shared between API instances.
        return builder.build().create(apiClass);
    }
}
