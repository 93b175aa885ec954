/*
 * Dagger module supplying the Retrofit pieces for the certification data layer: a UcClient
 * transport, a TrainRequestInterceptor, a debug log sink, a JSON converter and a
 * BasicErrorHandler. provideClientApi assembles them into a RestAdapter aimed at the platform base
 * URL and returns the ClientApi proxy. Every method is @Singleton, so within one component each
 * piece is made once.
 */
package com.nd.hy.e.train.certification.data.inject.module;

import android.util.Log;

import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.e.train.certification.data.common.BasicErrorHandler;
import com.nd.hy.e.train.certification.data.common.JsonConverter;
import com.nd.hy.e.train.certification.data.config.TrainCertificationPlatform;
import com.nd.hy.e.train.certification.data.config.TrainRequestInterceptor;
import com.nd.hy.e.train.certification.data.service.api.ClientApi;
import com.nd.sdp.android.uc.client.UcClient;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.Converter;

@Module
public class DataClientModule {

    /**
     * ClientApi
     *
     * @param log                默认为 providerLog 提供的日志
     * @param requestInterceptor 默认为 TrainRequestInterceptor
     * @param errorHandler       默认为 BasicErrorHandler
     * @param converter          默认为 JsonConverter
     * @param client             默认为 UcClient
     */
    @Provides
    @Singleton
    public ClientApi provideClientApi(RestAdapter.Log log, Converter converter,
                                      RequestInterceptor requestInterceptor,
                                      ErrorHandler errorHandler,
                                      Client client)
    {
        // The endpoint is read from the platform singleton when ClientApi is first built, so the
        // base URL must be set before then; the adapter keeps that fixed string afterwards.
        TrainCertificationPlatform pipePlatform = TrainCertificationPlatform.getInstance();

        // LogLevel BASIC sends only the request line and response status through the given log,
        // which writes to Log.d under the tag e-train-certification.
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(pipePlatform.getBaseUrl())
                .setLog(log)
                .setConverter(converter)
                .setClient(client)
                .setRequestInterceptor(requestInterceptor)
                .setErrorHandler(errorHandler)
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .build();
        // Retrofit returns a dynamic proxy for ClientApi; each call goes through the client,
        // interceptor, converter and error handler set above.
        return restAdapter.create(ClientApi.class);
    }

    @Provides
    @Singleton
    public Client provideClient() {
        // UcClient is the HTTP transport that carries every request the adapter sends.
        return new UcClient();
    }

    @Provides
    @Singleton
    public RequestInterceptor provideRequestInterceptor()
    {
        return new TrainRequestInterceptor();
    }

    @Provides
    @Singleton
    public RestAdapter.Log providerLog()
    {
        return new RestAdapter.Log()
        {
            @Override
            public void log(String s)
            {
                // Each Retrofit log line is written at debug level under one fixed tag.
                Log.d("e-train-certification",s);
            }
        };
    };

    @Provides
    @Singleton
    public Converter provideConverter()
    {
        // Wraps the mapper from ObjectMapperUtils.getMapperInstance in the JsonConverter that
        // handles request and response bodies.
        return new JsonConverter(ObjectMapperUtils.getMapperInstance());
    };

    @Provides
    @Singleton
    public ErrorHandler provideErrorHandler()
    {
        // Retrofit passes request failures to this handler, which decides what exception the
        // caller sees.
        return new BasicErrorHandler();
    }
}
