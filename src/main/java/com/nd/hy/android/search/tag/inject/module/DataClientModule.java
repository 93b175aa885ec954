/*
 * Supplies the parts of a Retrofit REST client and assembles them into a ClientApi proxy. The
 * interceptor, log, converter, error handler and HTTP client methods each return a new object on
 * every call. provideClientApi receives those objects as arguments, points a RestAdapter at the
 * platform base URL and creates the ClientApi interface from it. Every method is Singleton-scoped,
 * so the shown component caches each result after the first call.
 */
package com.nd.hy.android.search.tag.inject.module;

import android.util.Log;

import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.commons.util.device.AndroidUtil;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.frame.data.converter.JsonConverter;
import com.nd.hy.android.search.tag.common.BasicErrorHandler;
import com.nd.hy.android.search.tag.config.EleSearchTagPlatform;
import com.nd.hy.android.search.tag.service.api.ClientApi;
import com.nd.sdp.android.uc.client.UcClient;
import com.nd.sdp.imapp.fix.Hack;

import dagger.Provides;

import javax.inject.Singleton;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.Converter;

@dagger.Module
public class DataClientModule {

    public DataClientModule() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Provides
    @Singleton
    public ClientApi provideClientApi(RestAdapter.Log log,
                               Converter converter,
                               RequestInterceptor requestInterceptor,
                               ErrorHandler errorHandler,
                               Client client) {
        // The endpoint is read once, when the ClientApi is built, and passed as a fixed string, so
        // a base URL changed afterwards does not reach this adapter.
        EleSearchTagPlatform availableUc = EleSearchTagPlatform.getInstance();
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(availableUc.getBaseUrl())
                .setLog(log)
                .setConverter(converter)
                .setClient(client)
                .setRequestInterceptor(requestInterceptor)
                .setErrorHandler(errorHandler)
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .build();
        return restAdapter.create(ClientApi.class);
    }

    @Provides
    @Singleton
    public Client provideClient() {
        return new UcClient();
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
                // Tablets send terminal code 3002 and all other devices send 3001.
                if (AndroidUtil.isTabletDevice()) {
                    request.addHeader("x-terminal-code", "3002");
                } else {
                    request.addHeader("x-terminal-code", "3001");
                }
                String appKey = ElearningConfigs.getSyncAppKey();
                // Example: an app key of abc produces the header value GAEA id="abc".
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
            public void log(String msg) {
                // Every Retrofit log line goes to the Android debug log under the tag "data log".
                Log.d("data log", msg);
            }
        };
    }

    @Provides
    @Singleton
    public Converter provideConverter() {
        // Request and response bodies are converted with the mapper returned by
        // ObjectMapperUtils.getMapperInstance.
        return new JsonConverter(ObjectMapperUtils.getMapperInstance());
    }

    @Provides
    @Singleton
    public ErrorHandler provideErrorHandler() {
        return new BasicErrorHandler();
    }
}
