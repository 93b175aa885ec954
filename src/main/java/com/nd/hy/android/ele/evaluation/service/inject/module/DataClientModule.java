/*
 * Supplies the pieces of a Retrofit client and joins them into the ClientApi proxy. The config
 * reads the host from EleEvaluationConfig, the interceptor stamps every request with the app key,
 * and the log writes to logcat. The converter and error handler turn JSON and failures into app
 * types. The component feeds the other five provided objects into provideClientApi, whose result
 * is reused for the component's life.
 */
package com.nd.hy.android.ele.evaluation.service.inject.module;

import android.text.TextUtils;
import android.util.Log;

import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.ele.evaluation.R;
import com.nd.hy.android.ele.evaluation.config.EleEvaluationConfig;
import com.nd.hy.android.ele.evaluation.service.common.BasicErrorHandler;
import com.nd.hy.android.ele.evaluation.service.common.JsonConverter;
import com.nd.hy.android.ele.evaluation.service.exception.BizException;
import com.nd.hy.android.ele.evaluation.service.protocol.ClientApi;
import com.nd.hy.android.ele.evaluation.service.protocol.IClientConfig;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.android.uc.client.UcClient;
import com.nd.sdp.imapp.fix.Hack;

import dagger.Provides;

import javax.inject.Singleton;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.Converter;

/**
 * Function: 数据访问层客户模块
 */
@dagger.Module
public class DataClientModule {
    /**
     * Tag for the interceptor's debug line.
     */
    private static final String TAG = DataClientModule.class.getSimpleName();

    public DataClientModule() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Provides
    @Singleton
    public ClientApi provideClientApi(IClientConfig clientConfig, RestAdapter.Log log, Converter converter, RequestInterceptor requestInterceptor, ErrorHandler errorHandler, Client client) {

        // BASIC log level sends only the request line and response status to the log, not headers or bodies.
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(clientConfig.getBaseUrl())
                .setLog(log)
                .setConverter(converter)
                .setClient(client)
                .setRequestInterceptor(requestInterceptor)
                .setErrorHandler(errorHandler)
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .build();

        // The base URL was read once when the builder above ran, so a host URL changed later in
        // EleEvaluationConfig reaches requests only through a new ClientApi.
        return restAdapter.create(ClientApi.class);
    }

    @Provides
    @Singleton
    public Client provideClient() {
        return new UcClient();
    }

    @Provides
    @Singleton
    public IClientConfig provideConfig() {
        return new IClientConfig() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public String getBaseUrl() {
                // Looked up on each call rather than cached, so the value reflects the config at
                // the moment it is asked for.
                return EleEvaluationConfig.getInstance().getHostUrl();
            }
        };
    }

    @Provides
    @Singleton
    public RequestInterceptor provideRequestInterceptor() {
        return new RequestInterceptor() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void intercept(RequestFacade request) {
                // Read on each request, so a key set after startup is picked up by later requests.
                String appKey = ElearningConfigs.getSyncAppKey();
                if (TextUtils.isEmpty(appKey)) {
                    // An empty or null key aborts the request with a BizException carrying the
                    // localized failure text, before any header is added.
                    throw new BizException(AppContextUtil.getString(R.string.ele_evaluation_operation_fail));
                } else {
                    // the key itself is a credential and is not written to the log
                    Log.d(TAG, "appkey present");
                }
                // Example: a key of abc yields the header value GAEA id="abc", with the key inside
                // double quotes.
                request.addHeader("X-Gaea-Authorization", "GAEA id=\"" + appKey + "\"");
            }
        };
    }

    @Provides
    @Singleton
    public RestAdapter.Log providerLog() {
        return new RestAdapter.Log() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void log(String message) {
                // Every Retrofit log line goes to logcat at debug level under the fixed tag data
                // log.
                Log.d("data log", message);
            }
        };
    }

    @Provides
    @Singleton
    public Converter provideConverter() {
        return new JsonConverter(ObjectMapperUtils.getMapperInstance());
    }

    @Provides
    @Singleton
    public ErrorHandler provideErrorHandler() {
        return new BasicErrorHandler();
    }
}
