/*
 * Creates Retrofit service proxies that share one static builder. Each request goes through
 * UcClient to the channel host, carries a GAEA authorization header built from the sync app key,
 * and has its body decoded with Jackson.
 */
package com.nd.sdp.android.elesubscription.remote;

import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.sdp.android.elesubscription.utils.EnvironmentUtils;
import com.nd.sdp.android.uc.client.UcClient;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.converter.JacksonConverter;

public class RetrofitFactory {

    /**
     * The header value is rebuilt on every request, so a changed sync app key is used by later
     * calls.
     */
    private static RequestInterceptor sRequestInterceptor = new RequestInterceptor() {
        @Override
        public void intercept(RequestFacade request) {
            String gaeaAuthorization = "GAEA id=\"" + ElearningConfigs.getSyncAppKey() + "\"";
            request.addHeader("X-Gaea-Authorization", gaeaAuthorization);
        }
    };

    /**
     * The endpoint is read once, when this class initializes.
     */
    private static RestAdapter.Builder sBuilder = new RestAdapter.Builder().setClient(new UcClient())
            .setEndpoint(EnvironmentUtils.getEchannelHost())
            .setLogLevel(RestAdapter.LogLevel.FULL)
            .setRequestInterceptor(sRequestInterceptor)
            .setConverter(new JacksonConverter());

    public static <T> T createService(final Class<T> serviceClass) {
        RestAdapter adapter = sBuilder.build();
        return adapter.create(serviceClass);
    }
}
