/*
 * Supplies the parts of a Retrofit RestAdapter and combines them into the ClientApi proxy used for
 * network calls. The converter, log, request interceptor, HTTP client and error handler each come
 * from their own method. provideClientApi receives all five as arguments, so the component must
 * create those first. Each method returns a new object per call; reuse comes only from the
 * singleton scope that the component applies.
 */
package com.nd.sdp.android.opencourses.inject.module;

import android.util.Log;

import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.sdp.android.opencourses.common.AppFactoryConf;
import com.nd.sdp.android.opencourses.common.JsonConverter;
import com.nd.sdp.android.opencourses.excption.BasicErrorHandler;
import com.nd.sdp.android.opencourses.service.api.ClientApi;
import com.nd.sdp.android.uc.client.UcOkClient;
import com.nd.sdp.imapp.fix.Hack;

import dagger.Provides;

import javax.inject.Singleton;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.Converter;

/**
 * 请求的module
 */
@dagger.Module
public class DataClientModule{

    public DataClientModule() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Provides
    @Singleton
    public ClientApi provideClientApi(Converter converter, RestAdapter.Log log, RequestInterceptor mRequestInterceptor, Client client,ErrorHandler errorHandler) {

        // The endpoint string is read from AppFactoryConf.PLATFORM when the adapter is built, so
        // an existing ClientApi keeps the URL it started with. The BASIC log level sends request
        // and response summary lines to the log passed in.
        RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint(AppFactoryConf.PLATFORM.getBaseUrl())
                .setLog(log)
                .setClient(client)
                .setConverter(converter)
                .setRequestInterceptor(mRequestInterceptor)
                .setErrorHandler(errorHandler)
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .build();

        return adapter.create(ClientApi.class);
    }

    @Provides
    @Singleton
    public Client provideClient() {
        return new UcOkClient();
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
                // The app key is read on each request, not once. For an app key of abc, the header
                // value becomes GAEA id="abc".
                String gaeaAuthorization = "GAEA id=\"" + AppFactoryConf.getAppKey() + "\"";
                request.addHeader("X-Gaea-Authorization", gaeaAuthorization);
                request.addHeader("Accept", "application/json");
            }
        };
    }

    @Provides
    @Singleton
    public RestAdapter.Log providerLog(){
        return new RestAdapter.Log() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void log(String message) {
                // Messages go to the Android debug log under the tag open course log.
                Log.d("open course log",message);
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
