/*
 * Supplies the Retrofit pieces of the data layer: an HTTP client, a request interceptor that adds
 * an app-key authorization header, a Logcat logger, a JSON converter and an error handler.
 * provideClientApi combines them into a RestAdapter against the configured base URL and turns it
 * into a ClientApi proxy. Every method is marked @Singleton, so within one component each piece is
 * built once and shared.
 */
package com.nd.ele.android.coin.certificate.data.inject.module;

import android.util.Log;

import com.nd.ele.android.coin.certificate.data.common.BasicErrorHandler;
import com.nd.ele.android.coin.certificate.data.common.JsonConverter;
import com.nd.ele.android.coin.certificate.data.config.CoinCertificateDataConfig;
import com.nd.ele.android.coin.certificate.data.service.api.ClientApi;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.frame.ElearningConfigs;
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
    public DataClientModule() {
    }

    @Provides
    @Singleton
    public ClientApi provideClientApi(RestAdapter.Log log, Converter converter,
                                      RequestInterceptor requestInterceptor, ErrorHandler errorHandler,
                                      Client client) {

        // The config must already be registered through CoinCertificateDataConfig.setInstance,
        // since its base URL is read here as the endpoint.
        CoinCertificateDataConfig platform = CoinCertificateDataConfig.getInstance();

        // BASIC logging writes only the request method and URL plus the response status and time,
        // through the log supplied below.
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(platform.getBaseUrl())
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
            @Override
            public void intercept(RequestFacade request) {
                // Read on each request rather than once at build time; for an app key abc the
                // header value becomes GAEA id="abc".
                final String appKey = ElearningConfigs.getSyncAppKey();

                StringBuilder gaeaAuthorization = new StringBuilder();
                gaeaAuthorization.append("GAEA id=\"").append(appKey).append("\"");

                request.addHeader("X-Gaea-Authorization", gaeaAuthorization.toString());
            }
        };
    }

    @Provides
    @Singleton
    public RestAdapter.Log providerLog() {
        return new RestAdapter.Log() {
            @Override
            public void log(String message) {
                // Every Retrofit log line goes to Logcat at debug level under the tag
                // ele-coin-certificate.
                Log.d("ele-coin-certificate", message);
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
