/*
 * A Dagger module that builds the exam's Retrofit REST interfaces. Each API gets its own
 * RestAdapter from buildAdapter, with a base URL read from ExamDataConfig. The log, converter,
 * interceptor, error handler and HTTP client come from the provides methods below and are shared
 * as singletons. ClientApi and ExamClientApi use the same base URL, while ResGatewayApi and
 * WrongQuizApi each have their own.
 */
package com.nd.hy.android.ele.exam.data.inject.module;

import android.util.Log;

import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.ele.exam.data.common.BasicErrorHandler;
import com.nd.hy.android.ele.exam.data.common.JsonConverter;
import com.nd.hy.android.ele.exam.data.config.ExamDataConfig;
import com.nd.hy.android.ele.exam.data.config.ExamRequestInterceptor;
import com.nd.hy.android.ele.exam.data.service.api.ClientApi;
import com.nd.hy.android.ele.exam.data.service.api.ExamClientApi;
import com.nd.hy.android.ele.exam.data.service.api.ResGatewayApi;
import com.nd.hy.android.ele.exam.data.service.api.WrongQuizApi;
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
 * Provides the REST interfaces of the exam: ClientApi and ExamClientApi on the exam service, ResGatewayApi on
 * the resource gateway and WrongQuizApi on the wrong-question service, all from ExamDataConfig.
 */
@Module
public class DataClientModule {

    @Provides
    @Singleton
    public ClientApi provideClientApi(RestAdapter.Log log, Converter converter, RequestInterceptor requestInterceptor,
                                      ErrorHandler errorHandler, Client client) {
        // Being a singleton, the URL is read from ExamDataConfig only when the component first
        // asks for this API, so ExamDataConfig must be set up by then.
        return buildAdapter(ExamDataConfig.getInstance().getBaseUrl(), log, converter, requestInterceptor,
                errorHandler, client).create(ClientApi.class);
    }

    @Provides
    @Singleton
    public ExamClientApi provideExamClientApi(RestAdapter.Log log, Converter converter,
                                              RequestInterceptor requestInterceptor, ErrorHandler errorHandler,
                                              Client client) {
        // Same endpoint as ClientApi, but built on a separate adapter for a separate interface.
        return buildAdapter(ExamDataConfig.getInstance().getBaseUrl(), log, converter, requestInterceptor,
                errorHandler, client).create(ExamClientApi.class);
    }

    @Provides
    @Singleton
    public ResGatewayApi provideResGatewayClientApi(RestAdapter.Log log, Converter converter,
                                                    RequestInterceptor requestInterceptor, ErrorHandler errorHandler,
                                                    Client client) {
        return buildAdapter(ExamDataConfig.getInstance().getResGatewayBaseUrl(), log, converter, requestInterceptor,
                errorHandler, client).create(ResGatewayApi.class);
    }

    @Provides
    @Singleton
    public WrongQuizApi provideWrongQuizApi(RestAdapter.Log log, Converter converter,
                                            RequestInterceptor requestInterceptor, ErrorHandler errorHandler,
                                            Client client) {
        // The wrong-question URL is read the same way, once, on first use.
        return buildAdapter(ExamDataConfig.getInstance().getWrongQuizUrl(), log, converter, requestInterceptor,
                errorHandler, client).create(WrongQuizApi.class);
    }

    private RestAdapter buildAdapter(String endpoint, RestAdapter.Log log, Converter converter,
                                     RequestInterceptor requestInterceptor, ErrorHandler errorHandler, Client client) {
        // Every API is built here, so a change to this shared setup applies to all four; BASIC
        // logs each request's method and URL and each response's status and time, without headers
        // or bodies.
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
        // All requests of the four APIs go through this one client.
        return new UcClient();
    }

    @Provides
    @Singleton
    public RequestInterceptor provideRequestInterceptor() {
        // Retrofit calls the interceptor on each request before it is sent.
        return new ExamRequestInterceptor();
    }

    @Provides
    @Singleton
    public RestAdapter.Log providerLog() {
        return new RestAdapter.Log() {
            @Override
            public void log(String s) {
                // Lines from the adapters' logging go to logcat at debug level under the ele-exam
                // tag.
                Log.d("ele-exam", s);
            }
        };
    }

    @Provides
    @Singleton
    public Converter provideConverter() {
        // Request and response bodies are converted with the shared ObjectMapper from
        // ObjectMapperUtils.
        return new JsonConverter(ObjectMapperUtils.getMapperInstance());
    }

    @Provides
    @Singleton
    public ErrorHandler provideErrorHandler() {
        // Retrofit passes it the error of each failed call, and what it returns is what the caller
        // sees.
        return new BasicErrorHandler();
    }
}
