/*
 * Builds one shared Retrofit RestAdapter.Builder when the enum class initializes, wiring in the
 * UcClient transport, a logcat logger, JsonConverter and BasicErrorHandler; callers take it from
 * getBuilder. The static blocks run in source order, so HTTP keep-alive is switched off for the
 * whole process before the builder is made.
 */
package com.nd.sdp.android.mutual.frame.service;

import android.util.Log;

import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.sdp.android.uc.client.UcClient;
import com.nd.sdp.imapp.fix.Hack;

import retrofit.RestAdapter;

public enum BizClient {
    INSTANCE;

    private static final String TAG = "Mutual";
    private static Class CLS_BUILDER;
    private static RestAdapter.Builder sBuilder;

    static {
        System.setProperty("http.keepAlive", "false");
        try {
            CLS_BUILDER = Class.forName("retrofit.RequestBuilder");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    static{
        if(sBuilder == null){
            // The log level is fixed once at class init: FULL only if the Mutual tag is loggable
            // at DEBUG then; changing it later does not affect this builder.
            sBuilder = new RestAdapter.Builder()
                    .setClient(new UcClient())
                    .setLog(new Logger())
                    .setConverter(new JsonConverter(ObjectMapperUtils.getMapperInstance()))
                    .setLogLevel(Log.isLoggable(TAG, Log.DEBUG) ? RestAdapter.LogLevel.FULL : RestAdapter.LogLevel.NONE)
                    .setErrorHandler(new BasicErrorHandler());
        }
    }

    BizClient() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns the same builder object on every call, so settings one caller changes on it carry
     * over to later callers.
     */
    public static RestAdapter.Builder getBuilder(){
        return sBuilder;
    }


    private static class Logger implements RestAdapter.Log {
        private Logger() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void log(String message) {
            // Each Retrofit log line goes to logcat at debug level under the Mutual tag.
            Log.d(TAG, message);
        }
    }
}
