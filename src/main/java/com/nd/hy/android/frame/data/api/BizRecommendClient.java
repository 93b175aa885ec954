/*
 * Holds the shared Retrofit RestAdapter.Builder for the recommendation API, set up once when the
 * enum class loads. It is wired like BizClient, with two differences: logging is always at FULL,
 * and the interceptor adds an authorization header built from the app's sync key to every request.
 * BaseManager.getRecommendApi sets the recommendation endpoint on this builder and builds the
 * proxy from it.
 */
package com.nd.hy.android.frame.data.api;

import android.util.Log;

import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.frame.data.converter.JsonConverter;
import com.nd.hy.android.frame.data.exception.BasicErrorHandler;
import com.nd.sdp.android.uc.client.UcClient;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;

public enum BizRecommendClient {
    INSTANCE;


    private static final String TAG = "BizRecommendClient";

    /**
     * 请求拦截
     */
    private static RequestInterceptor interceptor = new RequestInterceptor() {
        @Override
        public void intercept(RequestFacade request) {

            // The key is read on every request and not cached, so a key that changes after the
            // adapter is built still applies to later requests. A null key is replaced with an
            // empty string, so the header carries an empty quoted id rather than the text null.
            String projectId = ElearningConfigs.getSyncAppKey();
            if (projectId == null) {
                projectId = "";
            }
            request.addHeader("X-Gaea-Authorization", "GAEA id=\"" + projectId + "\"");
        }
    };

    private static RestAdapter.Builder sBuilder;
    static {
        System.setProperty("http.keepAlive","false");
        try {
            CLS_BUILDER = Class.forName("retrofit.RequestBuilder");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        if (null == sBuilder) {
            // The log level is fixed at FULL here, so request and response details go to the debug
            // log whatever the tag's loggable setting.
            sBuilder = new RestAdapter.Builder()
                    .setClient(new UcClient())
                    .setLog(new Logger())
                    .setConverter(new JsonConverter(ObjectMapperUtils.getMapperInstance()))
                    .setLogLevel(RestAdapter.LogLevel.FULL)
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
