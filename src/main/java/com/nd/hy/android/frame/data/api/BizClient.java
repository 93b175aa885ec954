/*
 * Holds one shared Retrofit RestAdapter.Builder for the business API, set up once in the static
 * initializer when the enum class loads. The builder gets a JSON converter, a logger that writes
 * to Android's debug log, an interceptor that adds nothing to requests, and an error handler that
 * turns failures into BizException. getBuilder returns this same builder object each time, so an
 * endpoint one caller sets stays on it for the next caller.
 */
package com.nd.hy.android.frame.data.api;

import android.util.Log;

import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.frame.data.converter.JsonConverter;
import com.nd.hy.android.frame.data.exception.BasicErrorHandler;
import com.nd.sdp.android.uc.client.UcClient;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;

public enum BizClient {
    INSTANCE;

    private static final String TAG = "BizClient";

    /**
     * 请求拦截
     */
    private static RequestInterceptor interceptor = new RequestInterceptor() {
        @Override
        public void intercept(RequestFacade request) {
        }
    };

    private static RestAdapter.Builder sBuilder;
    static {
        // This system property turns off HTTP keep-alive for the JDK's URL connections in the
        // whole process, not only for this client.
        System.setProperty("http.keepAlive","false");
        try {
            CLS_BUILDER = Class.forName("retrofit.RequestBuilder");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        if (null == sBuilder) {
            // Full logging is chosen only if the BizClient tag is loggable at DEBUG; this is
            // checked once, when the class loads.
            sBuilder = new RestAdapter.Builder()
                    .setClient(new UcClient())
                    .setLog(new Logger())
                    .setConverter(new JsonConverter(ObjectMapperUtils.getMapperInstance()))
                    .setLogLevel(Log.isLoggable(TAG, Log.DEBUG) ? RestAdapter.LogLevel.FULL : RestAdapter.LogLevel.NONE)
                    .setRequestInterceptor(interceptor)
                    .setErrorHandler(new BasicErrorHandler());
        }
    }

    /**
     * 日志记录
     */
    private static class Logger implements RestAdapter.Log {
        @Override
        public void log(String s) {
            Log.d(TAG, s);
        }
    }

    public static RestAdapter.Builder getBuilder() {
        return sBuilder;
    }

    private static Class CLS_BUILDER;


}
