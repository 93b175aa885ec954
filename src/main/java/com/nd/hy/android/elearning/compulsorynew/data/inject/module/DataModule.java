/*
 * Supplies the Retrofit pieces for the data layer: a log, a JSON converter, a request interceptor,
 * an error handler and an HTTP client, plus three REST interfaces built from them. Each API
 * provider assembles a RestAdapter with full logging and differs only in how its endpoint is
 * chosen: ClientApi and ClientApiV2 use the configured host and fall back to the platform base
 * URL, while EleClientApi uses the platform's Ele base URL. The platform sits in a static field
 * that setIPlatform can swap, so it must be set before a component first requests an API for the
 * change to reach that API.
 */
package com.nd.hy.android.elearning.compulsorynew.data.inject.module;

import android.util.Log;

import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.elearning.compulsorynew.CompulsoryComponent;
import com.nd.hy.android.elearning.compulsorynew.CompulsoryInitHelper;
import com.nd.hy.android.elearning.compulsorynew.data.common.BasicErrorHandler;
import com.nd.hy.android.elearning.compulsorynew.data.common.JsonConverter;
import com.nd.hy.android.elearning.compulsorynew.data.protocol.ClientApi;
import com.nd.hy.android.elearning.compulsorynew.data.protocol.ClientApiV2;
import com.nd.hy.android.elearning.compulsorynew.data.protocol.EleClientApi;
import com.nd.hy.android.elearning.compulsorynew.initial.ComplusoryPlatfrom;
import com.nd.hy.android.elearning.compulsorynew.initial.Config;
import com.nd.hy.android.elearning.compulsorynew.initial.IPlatform;
import com.nd.hy.android.elearning.compulsorynew.view.utils.AppFactoryConfWrapper;
import com.nd.hy.android.elearning.compulsorynew.view.utils.StringUtil;
import com.nd.sdp.android.uc.client.UcClient;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.util.AppContextUtils;

import dagger.Provides;

import javax.inject.Singleton;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.Converter;

@dagger.Module
public class DataModule {
    /**
     * 当前平台
     */
    @Restore
    private static IPlatform PLATFORM = ComplusoryPlatfrom.FORMAL ;

    public DataModule() {
        if(Boolean.FALSE){
            System.out.println(Hack.class);
        }
    }

    /**
     * Static and shared by all DataModule instances; API objects already built and cached by a
     * component keep the URL they were created with.
     */
    public synchronized static void  setIPlatform(IPlatform iPlatform){
        PLATFORM = iPlatform ;
    }

    @Provides
    @Singleton
    public ClientApi provideClientApi(RestAdapter.Log log, Converter converter, RequestInterceptor interceptor, ErrorHandler errorHandler, Client client){
        // When isBlank reports the configured host as blank, the current platform's base URL is
        // used as the endpoint instead.
        String hostUrl = getHostString();
        if(StringUtil.isBlank(hostUrl)){
            hostUrl = PLATFORM.getBaseUrl();
        }
        // FULL log level sends request and response details through the injected Log, which writes
        // them to the Android debug log.
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(hostUrl)
                .setLog(log)
                .setConverter(converter)
                .setClient(client)
                .setRequestInterceptor(interceptor)
                .setErrorHandler(errorHandler)
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .build() ;
        return restAdapter.create(ClientApi.class) ;
    }

    @Provides
    @Singleton
    public ClientApiV2 provideClientApiV2(RestAdapter.Log log, Converter converter, RequestInterceptor interceptor, ErrorHandler errorHandler, Client client){
        String hostUrl ;
        Ln.d("Compulsory provideClientApiV2 get url again start");
        /**
         * 此处进行重新获取路径配置
         */
        if (CompulsoryComponent.sComponent != null) {
            // Calls CompulsoryInitHelper.initProtect with the app context and the component before
            // reading the host, so whatever it sets up is in place for getHostString; this branch
            // runs only when CompulsoryComponent.sComponent is set.
            CompulsoryInitHelper.initProtect(AppContextUtils.getContext(),CompulsoryComponent.sComponent);
            hostUrl = getHostString();
            Ln.d("Compulsory provideClientApiV2 get url again end :" + hostUrl);
            if(StringUtil.isBlank(hostUrl)){
                hostUrl = PLATFORM.getBaseUrl();
            }
        }else{
            // Without a component, the host is read directly, with the same blank fallback as in
            // provideClientApi.
            hostUrl = getHostString();
            if(StringUtil.isBlank(hostUrl)){
                hostUrl = PLATFORM.getBaseUrl();
            }
        }
        Ln.d("Compulsory  provideClientApiV2 url:"+hostUrl);
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(hostUrl)
                .setLog(log)
                .setConverter(converter)
                .setClient(client)
                .setRequestInterceptor(interceptor)
                .setErrorHandler(errorHandler)
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .build() ;
        return restAdapter.create(ClientApiV2.class) ;
    }

    /**
     * Any exception from the configuration lookup is logged at debug level and turned into an
     * empty string, so callers get a blank host rather than an exception.
     */
    private String getHostString() {
        try {
            return AppFactoryConfWrapper.getInstance().getHost();
        }catch(Exception e){
            Ln.d(e.getMessage());
        }
        return "" ;
    }

    @Provides
    @Singleton
    public EleClientApi provideEleClientApi(RestAdapter.Log log, Converter converter, RequestInterceptor interceptor, ErrorHandler errorHandler, Client client) {
        // The configured host plays no part here; the endpoint comes only from the current
        // PLATFORM.
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(PLATFORM.getEleBaseUrl())
                .setLog(log)
                .setConverter(converter)
                .setClient(client)
                .setRequestInterceptor(interceptor)
                .setErrorHandler(errorHandler)
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .build() ;
        return restAdapter.create(EleClientApi.class) ;
    }

    @Provides
    @Singleton
    public Client provideClient(){
        // Because the binding is a singleton, one UcClient per component is shared by all three
        // REST adapters.
        return new UcClient() ;
    }

    @Provides
    @Singleton
    public RequestInterceptor provideRequestInterceptor() {
        return new RequestInterceptor() {
            {
                if(Boolean.FALSE){
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void intercept(RequestFacade request) {
                // Runs for every request, so the key from Config is read each time and a changed
                // key takes effect on the next call; it is sent as X-Gaea-Authorization in the
                // form GAEA id="key".
                String appKey = "GAEA id=\"" + Config.getEcnfKey() + "\"";
                Ln.d("provideRequestInterceptor:appKey set");
                request.addHeader("X-Gaea-Authorization",appKey);
            }
        };
    }


    @Provides
    @Singleton
    public RestAdapter.Log providerLog() {
        return new RestAdapter.Log() {
            {
                if(Boolean.FALSE){
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void log(String message) {
                // Every Retrofit log line goes to logcat at debug level under the tag "data log".
                Log.d("data log", message);
            }
        };
    }

    @Provides
    @Singleton
    public Converter provideConverter() {
        // Wraps the mapper from ObjectMapperUtils, so all three APIs share one converter per
        // component.
        return new JsonConverter(ObjectMapperUtils.getMapperInstance());
    }

    @Provides
    @Singleton
    public ErrorHandler provideErrorHandler() {
        return new BasicErrorHandler();
    }

}
