/*
 * Supplies the Retrofit parts for two REST interfaces: a config, a log, a JSON converter, an error
 * handler, a UcClient HTTP client and an interceptor that adds an authorization header. The two
 * API methods put the same parts into separate RestAdapters that differ only in endpoint. One
 * endpoint comes from EleCollectionConfig through IClientConfig; the other is read directly from
 * CollectionDataConfig. Every method is @Singleton, so within one component each part is built
 * once and shared.
 */
package com.nd.ele.collection.service.inject.module;

import android.text.TextUtils;
import android.util.Log;

import com.nd.ele.collection.R;
import com.nd.ele.collection.config.EleCollectionConfig;
import com.nd.ele.collection.service.common.BasicErrorHandler;
import com.nd.ele.collection.service.common.JsonConverter;
import com.nd.ele.collection.service.config.CollectionDataConfig;
import com.nd.ele.collection.service.exception.BizException;
import com.nd.ele.collection.service.protocol.ClientApi;
import com.nd.ele.collection.service.protocol.CollectionClientApi;
import com.nd.ele.collection.service.protocol.IClientConfig;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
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

@dagger.Module
public class DataClientModule {

    private static final String TAG = "DataClientModule";

    public DataClientModule() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Provides
    @Singleton
    public ClientApi provideClientApi(IClientConfig config,
            RestAdapter.Log log, Converter converter, RequestInterceptor requestInterceptor, ErrorHandler errorHandler, Client client) {
        // The endpoint is read once here, so a host URL changed in EleCollectionConfig after the
        // first ClientApi is built does not reach that cached instance.
        RestAdapter build = new RestAdapter.Builder()
                .setEndpoint(config.getBaseUrl())
                .setLog(log)
                .setConverter(converter)
                .setClient(client)
                .setRequestInterceptor(requestInterceptor)
                .setErrorHandler(errorHandler)
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .build();
        return build.create(ClientApi.class);
    }

    @Provides
    @Singleton
    public CollectionClientApi provideCollectionClientApi(IClientConfig config,
            RestAdapter.Log log, Converter converter, RequestInterceptor requestInterceptor, ErrorHandler errorHandler, Client client) {
        RestAdapter build = new RestAdapter.Builder()
                .setEndpoint(CollectionDataConfig.getInstance().getBaseUrl())
                .setLog(log)
                .setConverter(converter)
                .setClient(client)
                .setRequestInterceptor(requestInterceptor)
                .setErrorHandler(errorHandler)
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .build();
        return build.create(CollectionClientApi.class);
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

            // Reads the host URL on every call, though the adapter calls this only once, when it
            // is built.
            @Override
            public String getBaseUrl() {
                return EleCollectionConfig.getInstance().getHostUrl();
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
            public void intercept(RequestFacade requestFacade) {
               String appKey = ElearningConfigs.getSyncAppKey();
               // A null or empty app key stops the request with a BizException that carries a
               // localized message, so the request is not sent without the header.
               if (TextUtils.isEmpty(appKey)) {
                   throw new BizException(AppContextUtil.getString(R.string.ele_collect_data_error));
               }
                // Example: for app key k1 the header value is GAEA id="k1", with the key wrapped
                // in double quotes.
                String format = "GAEA id=" + '"' + appKey + '"';
                requestFacade.addHeader("X-Gaea-Authorization", format);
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
                // Every Retrofit log line goes to the Android debug log under the tag data log.
                Log.d("data log", message);
            }
        };
    }

    @Provides
    @Singleton
    public Converter provideConverter() {
        // Uses the shared mapper from ObjectMapperUtils, so its settings govern the JSON of both
        // APIs.
        return new JsonConverter(ObjectMapperUtils.getMapperInstance());
    }

    @Provides
    @Singleton
    public ErrorHandler provideErrorHandler() {
        return new BasicErrorHandler();
    }

}
