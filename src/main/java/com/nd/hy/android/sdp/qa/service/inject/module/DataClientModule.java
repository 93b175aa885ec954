/*
 * Supplies, through Dagger, the network objects the service layer talks through: three Retrofit
 * service proxies, plus the HTTP client, request interceptor, log, JSON converter and error
 * handler they are built from. Each API provider passes its own host URL from EleQaConfig and the
 * five shared parts to createRestAdapter, then asks the resulting RestAdapter for a proxy of its
 * interface. Every request made through any proxy passes the interceptor, which adds the app key
 * header or aborts the request. All providers are singleton-scoped, so each part and each proxy is
 * built once per component and shared.
 */
package com.nd.hy.android.sdp.qa.service.inject.module;

import android.text.TextUtils;
import android.util.Log;

import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.config.EleQaConfig;
import com.nd.hy.android.sdp.qa.service.common.BasicErrorHandler;
import com.nd.hy.android.sdp.qa.service.common.JsonConverter;
import com.nd.hy.android.sdp.qa.service.exception.BizException;
import com.nd.hy.android.sdp.qa.service.protocol.ClientApi;
import com.nd.hy.android.sdp.qa.service.protocol.MyStudyClientApi;
import com.nd.hy.android.sdp.qa.service.protocol.WebClientApi;
import com.nd.sdp.android.uc.client.UcClient;
import com.nd.sdp.imapp.fix.Hack;

import dagger.Provides;

import javax.inject.Singleton;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.Converter;

/**
 * 数据层Api模块
 */
@dagger.Module
public class DataClientModule {
    /**
     * Log tag for the interceptor's debug message.
     */
    private static final String TAG  = DataClientModule.class.getSimpleName();

    public DataClientModule() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Proxy for ClientApi against the main host; because the result is singleton-scoped, the host
     * URL is read only once, when the proxy is first requested, so a later change in EleQaConfig
     * does not move an existing proxy.
     */
    @Provides
    @Singleton
    public ClientApi provideClientApi(RestAdapter.Log log,
                                          Converter converter,
                                          RequestInterceptor interceptor,
                                          ErrorHandler errorHandler,
                                          Client client){
        RestAdapter restAdapter = createRestAdapter(EleQaConfig.getInstance().getHostUrl(), log,
                converter, interceptor, errorHandler, client);
        // Retrofit's create returns a dynamic proxy whose method calls become HTTP requests
        // through the adapter; it throws IllegalArgumentException if the class given is not a
        // plain interface.
        return restAdapter.create(ClientApi.class);
    }

    /**
     * Same five shared parts as provideClientApi; only the endpoint differs, taken from the web
     * host URL.
     */
    @Provides
    @Singleton
    public WebClientApi provideWebClientApi(RestAdapter.Log log,
                                                Converter converter,
                                                RequestInterceptor interceptor,
                                                ErrorHandler errorHandler,
                                                Client client){
        RestAdapter restAdapter = createRestAdapter(EleQaConfig.getInstance().getWebHostUrl(), log,
                converter, interceptor, errorHandler, client);
        return restAdapter.create(WebClientApi.class);
    }

    /**
     * Same shared parts again, pointed at the my-study host URL, so all three proxies share one
     * client, interceptor, converter, log and error handler.
     */
    @Provides
    @Singleton
    public MyStudyClientApi provideMyStudyClientApi(RestAdapter.Log log,
                                                        Converter converter,
                                                        RequestInterceptor interceptor,
                                                        ErrorHandler errorHandler,
                                                        Client client){
        RestAdapter restAdapter = createRestAdapter(EleQaConfig.getInstance().getMyStudyHostUrl(), log,
                converter, interceptor, errorHandler, client);
        return restAdapter.create(MyStudyClientApi.class);
    }

    /**
     * 创建Rest服务代理
     *
     * @param endpoint      url host
     * @param log           日志输出
     * @param converter     类型转换器
     * @param interceptor    请求拦截器
     * @param errorHandler  请求结果处理器
     * @param client        HTTP客户端
     * @return Rest服务代理
     */
    private RestAdapter createRestAdapter(String endpoint,
                                          RestAdapter.Log log,
                                          Converter converter,
                                          RequestInterceptor interceptor,
                                          ErrorHandler errorHandler,
                                          Client client){
        // Log level BASIC writes only the request line and the response status through the
        // injected log, so headers such as the authorization header are not written.
        return new RestAdapter.Builder()
                .setEndpoint(endpoint)
                .setLog(log)
                .setConverter(converter)
                .setClient(client)
                .setRequestInterceptor(interceptor)
                .setErrorHandler(errorHandler)
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .build();
    }

    /**
     * The one HTTP client every adapter sends its requests through.
     */
    @Provides
    @Singleton
    public Client provideClient(){
        return new UcClient();
    }

    @Provides
    @Singleton
    public RequestInterceptor provideRequestInterceptor(){
        return new RequestInterceptor() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void intercept(RequestFacade request) {
                // The key is read on each request, not when the interceptor is built, so a key
                // configured after startup still reaches later requests.
                String appKey = ElearningConfigs.getSyncAppKey();

                // TextUtils.isEmpty is true for both null and an empty string; in either case a
                // BizException with the localized failure hint is thrown, so no request leaves
                // without the header.
                if (TextUtils.isEmpty(appKey)) {
                    throw new BizException(AppContextUtil.getString(R.string.ele_qa_operation_fail_hint));
                }
                // Logs only that a key was set, never the key itself.
                Log.d(TAG, "appkey set");
                // The key is wrapped in double quotes: for a key k1 the header value is GAEA
                // id="k1".
                request.addHeader("X-Gaea-Authorization", "GAEA id=\""+ appKey+ "\"");

            }
        };
    }

    @Provides
    @Singleton
    public  RestAdapter.Log providerLog(){
        return new RestAdapter.Log() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void log(String message) {
                // Every line Retrofit writes through this log goes to Android's debug log under
                // the fixed tag data log, not under TAG.
                Log.d("data log", message);
            }
        };
    }

    @Provides
    @Singleton
    public Converter provideConverter(){
        // Wraps the shared ObjectMapper from ObjectMapperUtils, so request and response bodies of
        // all three proxies use the same JSON mapping.
        return new JsonConverter(ObjectMapperUtils.getMapperInstance());
    }

    @Provides
    @Singleton
    public ErrorHandler provideErrorHandler(){
        // Retrofit passes the RetrofitError of each failed call to this handler and throws
        // whatever the handler returns to the caller.
        return new BasicErrorHandler();
    }
}
