/*
 * Dagger module that supplies the Retrofit 1 interfaces used by the exam center data layer. The
 * two API providers receive the same log, converter, interceptor, error handler and HTTP client
 * singletons and differ only in the endpoint they read from ExamCenterDataConfig. Both hand these
 * to buildAdapter. Each @Singleton provider runs once per component, so the endpoint is read at
 * first injection, and later config changes do not reach an API that is already built.
 */
package com.nd.hy.android.e.exam.center.data.inject.module;

import android.util.Log;

import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.e.exam.center.data.common.BasicErrorHandler;
import com.nd.hy.android.e.exam.center.data.common.JsonConverter;
import com.nd.hy.android.e.exam.center.data.config.ExamCenterDataConfig;
import com.nd.hy.android.e.exam.center.data.config.ExamCenterRequestInterceptor;
import com.nd.hy.android.e.exam.center.data.service.api.ClientApi;
import com.nd.hy.android.e.exam.center.data.service.api.ExamClientApi;
import com.nd.sdp.android.uc.client.UcClient;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.Converter;

/**
 * Provides the two REST interfaces of the exam center: ClientApi on the exam center service and
 * ExamClientApi on the exam service, both built from ExamCenterDataConfig.
 */
@Module
public class DataClientModule {

    @Provides
    @Singleton
    public ClientApi provideClientApi(RestAdapter.Log log, Converter converter,
                                      RequestInterceptor requestInterceptor,
                                      ErrorHandler errorHandler,
                                      Client client) {
        // The base URL is read only when this provider first runs, so ExamCenterDataConfig must be
        // set up before the first injection of ClientApi.
        return buildAdapter(ExamCenterDataConfig.getInstance().getBaseUrl(), log, converter,
                requestInterceptor, errorHandler, client).create(ClientApi.class);
    }

    @Provides
    @Singleton
    public ExamClientApi provideExamClientApi(RestAdapter.Log log, Converter converter,
                                              RequestInterceptor requestInterceptor,
                                              ErrorHandler errorHandler,
                                              Client client) {
        // Reads the exam base URL separately from the one above, so the two interfaces can point
        // at different hosts while sharing all other collaborators.
        return buildAdapter(ExamCenterDataConfig.getInstance().getExamBaseUrl(), log, converter,
                requestInterceptor, errorHandler, client).create(ExamClientApi.class);
    }

    /**
     * Builds a new adapter on each call, so the two APIs share the injected collaborators but not
     * an adapter.
     */
    private RestAdapter buildAdapter(String endpoint, RestAdapter.Log log, Converter converter,
                                     RequestInterceptor requestInterceptor,
                                     ErrorHandler errorHandler, Client client) {
        // With the BASIC log level, Retrofit logs only the request line and the response status
        // with its timing, not headers or bodies, and writes them through the injected Log.
        return new RestAdapter.Builder()
                .setEndpoint(endpoint)
                .setLog(log)
                .setConverter(converter)
                .setClient(client)
                .setRequestInterceptor(requestInterceptor)
                .setErrorHandler(errorHandler)
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .build();
    }

    @Provides
    @Singleton
    public Client provideClient() {
        // Both APIs send their requests through this one client instance.
        return new UcClient();
    }

    @Provides
    @Singleton
    public RequestInterceptor provideRequestInterceptor() {
        // The same interceptor runs before every request of both APIs.
        return new ExamCenterRequestInterceptor();
    }

    @Provides
    @Singleton
    public RestAdapter.Log providerLog() {
        // Every Retrofit log line goes to Logcat at debug level under the fixed tag e-exam-center.
        return new RestAdapter.Log() {
            @Override
            public void log(String s) {
                Log.d("e-exam-center", s);
            }
        };
    }

    @Provides
    @Singleton
    public Converter provideConverter() {
        // The converter wraps the shared mapper from ObjectMapperUtils, so request and response
        // JSON follow that mapper's settings.
        return new JsonConverter(ObjectMapperUtils.getMapperInstance());
    }

    @Provides
    @Singleton
    public ErrorHandler provideErrorHandler() {
        // Retrofit passes failed calls of both APIs to this handler, which decides the exception
        // that synchronous calls throw.
        return new BasicErrorHandler();
    }
}
