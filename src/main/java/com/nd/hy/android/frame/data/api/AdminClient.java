/*
 * Holds one shared Retrofit RestAdapter.Builder for the admin service. It is configured with the
 * UC client, a Jackson-based JSON converter, full request logging to logcat and a basic error
 * handler. getBuilder returns that same builder on every call, so anything a caller sets on it,
 * such as an endpoint, remains for later callers.
 */
package com.nd.hy.android.frame.data.api;

import android.util.Log;

import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.frame.data.converter.JsonConverter;
import com.nd.hy.android.frame.data.exception.BasicErrorHandler;
import com.nd.sdp.android.uc.client.UcClient;

import retrofit.RestAdapter;

/**
 * 管理服务的 Retrofit 构造器（与 BizClient 相同的设置：UC 鉴权的客户端、JSON 转换与错误处理）
 */
public enum AdminClient {
    INSTANCE;

    private static final String TAG = "AdminClient";

    private static final RestAdapter.Builder sBuilder = new RestAdapter.Builder()
            .setClient(new UcClient())
            .setLog(new RestAdapter.Log() {
                @Override
                public void log(String s) {
                    Log.d(TAG, s);
                }
            })
            .setConverter(new JsonConverter(ObjectMapperUtils.getMapperInstance()))
            .setLogLevel(RestAdapter.LogLevel.FULL)
            .setErrorHandler(new BasicErrorHandler());

    public static RestAdapter.Builder getBuilder() {
        return sBuilder;
    }
}
