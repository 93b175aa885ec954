/*
 * Builds the Retrofit service proxies that the data layer receives through Dagger. Five shared
 * collaborators (log sink, JSON converter, request interceptor, error handler and HTTP client)
 * come from their own providers. Each API provider pairs them with a base URL read from
 * ExpDataConfig and hands everything to createRestAdapter. The create call on the resulting
 * adapter yields the API proxy. Every provider carries @Singleton, so within one component each
 * API and each collaborator is built once, and all adapters share the same collaborators.
 */
package com.nd.ele.android.exp.data.inject.module;

import com.nd.ele.android.exp.data.common.BasicErrorHandler;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.ele.android.exp.data.common.JsonConverter;
import com.nd.ele.android.exp.data.config.ExpDataConfig;
import com.nd.ele.android.exp.data.config.ExpRequestInterceptor;
import com.nd.ele.android.exp.data.service.api.AnswerApi;
import com.nd.ele.android.exp.data.service.api.ExamApi;
import com.nd.ele.android.exp.data.service.api.MarkApi;
import com.nd.ele.android.exp.data.service.api.OnlineExamGatewayApi;
import com.nd.ele.android.exp.data.service.api.PeriodApi;
import com.nd.ele.android.exp.data.service.api.PeriodGatewayApi;
import com.nd.ele.android.exp.data.service.api.PkApi;
import com.nd.ele.android.exp.data.service.api.PkGatewayApi;
import com.nd.ele.android.exp.data.service.api.ResourceApi;
import com.nd.ele.android.exp.data.service.api.WqApi;
import com.nd.ele.android.exp.data.service.api.WqGatewayApi;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.sdp.android.uc.client.UcClient;
import com.nd.sdp.imapp.fix.Hack;

import dagger.Provides;

import javax.inject.Singleton;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RestAdapter.Log;
import retrofit.RestAdapter.LogLevel;
import retrofit.client.Client;
import retrofit.converter.Converter;

/**
 * Dagger module with no fields, so one instance can back every factory that calls into it.
 */
@dagger.Module
public class DataClientModule {

    public DataClientModule() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Creates the PK service proxy. For example, when PkApi is first needed, Dagger passes in the
     * singleton Log, Converter, interceptor, error handler and UcClient. The PK URL is then read,
     * an adapter is built on it, and create returns the proxy that later calls go through.
     */
    @Provides
    @Singleton
    public PkApi providePkApi(Log log,
                         Converter converter,
                         RequestInterceptor requestInterceptor,
                         ErrorHandler errorHandler,
                         Client client) {
        // The URL is read when this provider runs, not per request, so a later change in
        // ExpDataConfig does not reach a proxy already held by the singleton scope.
        String restUrl = ExpDataConfig.getInstance().getPkUrl();

        RestAdapter restAdapter = createRestAdapter(restUrl, log, converter,
                requestInterceptor, errorHandler, client);
        // Retrofit turns the annotated interface into a dynamic proxy; each method call on it
        // becomes an HTTP request against restUrl.
        return restAdapter.create(PkApi.class);
    }

    /**
     * Same recipe as providePkApi but on the PK gateway URL, giving a separate adapter while
     * reusing every collaborator.
     */
    @Provides
    @Singleton
    public PkGatewayApi providePkGatewayApi(Log log,
                                     Converter converter,
                                     RequestInterceptor requestInterceptor,
                                     ErrorHandler errorHandler,
                                     Client client) {
        String restUrl = ExpDataConfig.getInstance().getPkGatewayUrl();

        RestAdapter restAdapter = createRestAdapter(restUrl, log, converter,
                requestInterceptor, errorHandler, client);
        return restAdapter.create(PkGatewayApi.class);
    }

    /**
     * Period service proxy on its own adapter over the period URL.
     */
    @Provides
    @Singleton
    public PeriodApi providePeriodApi(Log log,
                               Converter converter,
                               RequestInterceptor requestInterceptor,
                               ErrorHandler errorHandler,
                               Client client) {
        String restUrl = ExpDataConfig.getInstance().getPeriodUrl();

        RestAdapter restAdapter = createRestAdapter(restUrl, log, converter, requestInterceptor,
                errorHandler, client);

        return restAdapter.create(PeriodApi.class);
    }

    /**
     * The gateway URL is a separate ExpDataConfig value, so the plain and gateway period APIs can
     * target different hosts.
     */
    @Provides
    @Singleton
    public PeriodGatewayApi providePeriodGatewayApi(Log log,
                                             Converter converter,
                                             RequestInterceptor requestInterceptor,
                                             ErrorHandler errorHandler,
                                             Client client) {
        String restUrl = ExpDataConfig.getInstance().getPeriodGatewayUrl();

        RestAdapter restAdapter = createRestAdapter(restUrl, log, converter, requestInterceptor,
                errorHandler, client);

        return restAdapter.create(PeriodGatewayApi.class);
    }

    /**
     * Returns OnlineExamGatewayApi under the name provideOnlineExamApi;
     * DataClientModule_ProvideOnlineExamApiFactory calls it by that name, so both must change
     * together.
     */
    @Provides
    @Singleton
    public OnlineExamGatewayApi provideOnlineExamApi(Log log,
                                              Converter converter,
                                              RequestInterceptor requestInterceptor,
                                              ErrorHandler errorHandler,
                                              Client client) {
        String restUrl = ExpDataConfig.getInstance().getOnlineExamGatewayUrl();

        RestAdapter restAdapter = createRestAdapter(restUrl, log, converter, requestInterceptor,
                errorHandler, client);

        return restAdapter.create(OnlineExamGatewayApi.class);
    }

    /**
     * Exam service proxy over the exam URL.
     */
    @Provides
    @Singleton
    public ExamApi provideExamApi(Log log,
                                              Converter converter,
                                              RequestInterceptor requestInterceptor,
                                              ErrorHandler errorHandler,
                                              Client client) {
        String restUrl = ExpDataConfig.getInstance().getExamUrl();

        RestAdapter restAdapter = createRestAdapter(restUrl, log, converter, requestInterceptor,
                errorHandler, client);

        return restAdapter.create(ExamApi.class);
    }

    /**
     * Reads getResourceUrl and yields ResourceApi, whatever the method name says.
     */
    @Provides
    @Singleton
    public ResourceApi provideResourceGatewayApi(Log log,
                                          Converter converter,
                                          RequestInterceptor requestInterceptor,
                                          ErrorHandler errorHandler,
                                          Client client) {
        String restUrl = ExpDataConfig.getInstance().getResourceUrl();

        RestAdapter restAdapter = createRestAdapter(restUrl, log, converter, requestInterceptor,
                errorHandler, client);

        return restAdapter.create(ResourceApi.class);
    }

    /**
     * Answer service proxy; DataClientModule_ProvideAnswerApiFactory is the caller.
     */
    @Provides
    @Singleton
    public AnswerApi provideAnswerApi(Log log,
                               Converter converter,
                               RequestInterceptor requestInterceptor,
                               ErrorHandler errorHandler,
                               Client client) {
        String restUrl = ExpDataConfig.getInstance().getAnswerUrl();

        RestAdapter restAdapter = createRestAdapter(restUrl, log, converter, requestInterceptor,
                errorHandler, client);

        return restAdapter.create(AnswerApi.class);
    }

    /**
     * Mark service proxy over the mark URL.
     */
    @Provides
    @Singleton
    public MarkApi provideMarkApi(Log log,
                               Converter converter,
                               RequestInterceptor requestInterceptor,
                               ErrorHandler errorHandler,
                               Client client) {
        String restUrl = ExpDataConfig.getInstance().getMarkUrl();

        RestAdapter restAdapter = createRestAdapter(restUrl, log, converter, requestInterceptor,
                errorHandler, client);

        return restAdapter.create(MarkApi.class);
    }

    /**
     * WqApi proxy over the URL from getWqApiUrl.
     */
    @Provides
    @Singleton
    public WqApi provideWqApi(Log log,
                       Converter converter,
                       RequestInterceptor requestInterceptor,
                       ErrorHandler errorHandler,
                       Client client) {
        String restUrl = ExpDataConfig.getInstance().getWqApiUrl();

        RestAdapter restAdapter = createRestAdapter(restUrl, log, converter, requestInterceptor,
                errorHandler, client);

        return restAdapter.create(WqApi.class);
    }

    /**
     * Apart from the URL, its adapter is configured exactly like the WqApi one.
     */
    @Provides
    @Singleton
    public WqGatewayApi provideWqGatewayApi(Log log,
                       Converter converter,
                       RequestInterceptor requestInterceptor,
                       ErrorHandler errorHandler,
                       Client client) {
        String restUrl = ExpDataConfig.getInstance().getWqGatewayUrl();

        RestAdapter restAdapter = createRestAdapter(restUrl, log, converter, requestInterceptor,
                errorHandler, client);

        return restAdapter.create(WqGatewayApi.class);
    }


    /**
     * Keeps adapter settings in one place for every API provider. Each call builds a new
     * RestAdapter; with the singleton scope that means one adapter per API, all holding the same
     * five collaborators.
     */
    private RestAdapter createRestAdapter(String restUrl, Log log, Converter converter,
                                          RequestInterceptor requestInterceptor, ErrorHandler errorHandler,
                                          Client client) {
        // LogLevel.BASIC logs only the request method and URL and the response status and time,
        // with no headers or bodies, through the Log passed in.
        return new RestAdapter.Builder()
                .setEndpoint(restUrl)
                .setLog(log)
                .setConverter(converter)
                .setClient(client)
                .setRequestInterceptor(requestInterceptor)
                .setErrorHandler(errorHandler)
                .setLogLevel(LogLevel.BASIC)
                .build();
    }

    /**
     * The single UcClient carries the HTTP calls of every adapter, since each provider above
     * receives this same instance.
     */
    @Provides
    @Singleton
    public Client provideClient() {
        UcClient client = new UcClient();
        return client;
    }

    /**
     * Retrofit calls this interceptor for each outgoing request of every adapter before sending
     * it.
     */
    @Provides
    @Singleton
    public RequestInterceptor provideRequestInterceptor() {
        return new ExpRequestInterceptor();
    }

    /**
     * Adapts Retrofit's Log interface to the app logger; each BASIC summary line arrives as a
     * separate message.
     */
    @Provides
    @Singleton
    public Log providerLog() {

        return new Log() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void log(String message) {
                // Debug level under the tag http, so filtering on that tag shows the traffic of
                // all APIs together.
                ExpLog.d("http", message);
            }

        };
    }

    /**
     * Every adapter serialises and parses bodies with JsonConverter over the mapper returned by
     * ObjectMapperUtils.getMapperInstance, so that mapper's settings govern every API.
     */
    @Provides
    @Singleton
    public Converter provideConverter() {
        return new JsonConverter(ObjectMapperUtils.getMapperInstance());
    }

    /**
     * Retrofit passes the error of any failed call on any adapter to BasicErrorHandler, and the
     * throwable it returns is what reaches the caller.
     */
    @Provides
    @Singleton
    public ErrorHandler provideErrorHandler() {
        return new BasicErrorHandler();
    }

}
