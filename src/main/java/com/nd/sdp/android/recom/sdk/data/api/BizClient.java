/*
 * Sets up the one shared Retrofit RestAdapter.Builder for the SDK, wiring in the UC HTTP client,
 * the Jackson-based JsonConverter, BasicErrorHandler and a header interceptor. All state sits in
 * static fields filled in class-initialization order, so the enum constant itself holds nothing.
 * Callers take the builder from getBuilder, set an endpoint and build, and they get the same
 * builder object every time.
 */
package com.nd.sdp.android.recom.sdk.data.api;

import android.util.Log;

import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.sdp.android.uc.client.UcClient;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;

public enum BizClient {
    INSTANCE;

    /** 日志标签 */
    private static final String TAG = "Recommend";

    /** 请求HTTP拦截器 */
    private static RequestInterceptor interceptor = new RequestInterceptor() {
        @Override
        public void intercept(RequestFacade request) {
            String key = ElearningConfigs.getSyncAppKey();
            request.addHeader("X-Gaea-Authorization", "GAEA id=\"" + key + "\"");
        }
    };

    private static Class CLS_BUILDER;
    static {
        // 关闭keepalive
        System.setProperty("http.keepAlive", "false");

        try {
            CLS_BUILDER = Class.forName("retrofit.RequestBuilder");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    private static RestAdapter.Builder sBuilder;
    static {
        if (sBuilder == null) {

            // FULL log level, which writes headers and bodies, including the authorization header,
            // to the debug log under the Recommend tag, only when that tag's debug logging is on.
            sBuilder = new RestAdapter.Builder()
                    .setClient(new UcClient())
                    .setLog(new Logger())
                    .setConverter(new JsonConverter(ObjectMapperUtils.getMapperInstance()))
                    .setLogLevel(Log.isLoggable(TAG, Log.DEBUG) ? RestAdapter.LogLevel.FULL : RestAdapter.LogLevel.NONE)
                    .setRequestInterceptor(interceptor)
                    .setErrorHandler(new BasicErrorHandler());
        }
    }

    public static RestAdapter.Builder getBuilder(){
        return sBuilder;
    }


    private static class Logger implements RestAdapter.Log {

        @Override
        public void log(String message) {
            Log.d(TAG, message);
        }
    }

}
