/*
 * Builds the Retrofit 1 client behind ClientApi and supplies each part it needs as a singleton:
 * base URL, HTTP client, JSON converter, request interceptor, error handler and logger.
 * provideClientApi takes the values from the other providers and wires them into one RestAdapter,
 * so changing any provider here changes every call made through ClientApi.
 */
package com.nd.sdp.ele.act.service.inject.module;

import android.text.TextUtils;
import android.util.Log;

import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.android.uc.client.UcClient;
import com.nd.sdp.ele.act.R;
import com.nd.sdp.ele.act.config.EleActConfig;
import com.nd.sdp.ele.act.service.common.BasicErrorHandler;
import com.nd.sdp.ele.act.service.common.JsonConverter;
import com.nd.sdp.ele.act.service.exception.BizException;
import com.nd.sdp.ele.act.service.protocol.ClientApi;
import com.nd.sdp.ele.act.service.protocol.IClientConfig;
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
    private static final String TAG = DataClientModule.class.getSimpleName();

    public DataClientModule() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The base URL is read once, when the adapter is built, so whatever EleActConfig holds at that
     * moment is used for every later request through the returned ClientApi.
     */
    @Singleton
    @Provides
    public ClientApi provideClientApi(IClientConfig config, RestAdapter.Log log, Converter converter, RequestInterceptor interceptor,
                                      ErrorHandler errorHandler, Client client) {
        // Log level BASIC sends only the request line and response status through the log below.
        final RestAdapter adapter = new RestAdapter.Builder()
            .setEndpoint(config.getBaseUrl())
            .setLog(log)
            .setConverter(converter)
            .setClient(client)
            .setRequestInterceptor(interceptor)
            .setErrorHandler(errorHandler)
            .setLogLevel(RestAdapter.LogLevel.BASIC)
            .build();
        return adapter.create(ClientApi.class);
    }

    /**
     * The adapter uses this Client to execute each HTTP request.
     */
    @Singleton
    @Provides
    public Client provideClient() {
        return new UcClient();
    }

    @Singleton
    @Provides
    public IClientConfig provideConfig() {
        return new IClientConfig() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public String getBaseUrl() {
                // Looked up on every call, but provideClientApi asks only once, when it builds the
                // adapter.
                return EleActConfig.getInstance().getHostUrl();
            }
        };
    }

    @Singleton
    @Provides
    public RequestInterceptor provideRequestInterceptor() {
        return new RequestInterceptor() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            // Runs before every request: an empty or null app key throws BizException with the
            // operation-failed message, so the call fails instead of going out without the header.
            @Override
            public void intercept(RequestFacade requestFacade) {
                String appKey = ElearningConfigs.getSyncAppKey();
                if(TextUtils.isEmpty(appKey)){
                    throw new BizException(AppContextUtil.getString(R.string.eleact_operation_fail_hint));
                }
                // Only the key's length is logged, which keeps the key itself out of Logcat.
                Log.d(TAG, String.format("appkey length:%d", appKey.length()));
                // The header value wraps the key in quotes, for example GAEA id="abc" for the key
                // abc.
                requestFacade.addHeader("X-Gaea-Authorization", "GAEA id=\"" + appKey + "\"");
            }
        };
    }

    @Singleton
    @Provides
    public RestAdapter.Log providerLog() {
        return new RestAdapter.Log() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void log(String s) {
                // Retrofit's BASIC log lines go to Logcat at debug level under the tag "data log".
                Log.d("data log", s);
            }
        };
    }

    @Singleton
    @Provides
    public Converter provideConverter() {
        // The shared ObjectMapper from ObjectMapperUtils parses every response body and writes
        // every request body.
        return new JsonConverter(ObjectMapperUtils.getMapperInstance());
    }

    @Singleton
    @Provides
    public ErrorHandler provideErrorHandler() {
        // Retrofit passes failed calls to this handler, and the Throwable it returns is what
        // reaches the subscriber.
        return new BasicErrorHandler();
    }
}
