/*
 * Supplies the objects the component binds: the application context, the supplied HTTP client, a
 * request interceptor adding an authorization header, and four API clients. Each API provider
 * first registers the app component if one exists. It then builds either a mock or a Retrofit API
 * whose base URL comes from the runtime configuration, falling back to the static PLATFORM's URL
 * when that is empty. PLATFORM therefore has to be chosen before the component first resolves an
 * API, because the scoped providers keep the first instance.
 */
package com.nd.hy.android.elearning.mystudy.request.depend;

import android.content.Context;

import com.nd.hy.android.elearning.mystudy.EleMyStudyAppHelper;
import com.nd.hy.android.elearning.mystudy.EleMyStudyComponent;
import com.nd.hy.android.elearning.mystudy.request.ClientApi;
import com.nd.hy.android.elearning.mystudy.request.ClientApiGenerator;
import com.nd.hy.android.elearning.mystudy.request.CollectClientApi;
import com.nd.hy.android.elearning.mystudy.request.EnrollClientApi;
import com.nd.hy.android.elearning.mystudy.request.ServiceClientApi;
import com.nd.hy.android.elearning.mystudy.request.config.EleMyStudyUrlPlatform;
import com.nd.hy.android.elearning.mystudy.request.mock.MockClientApi;
import com.nd.hy.android.elearning.mystudy.util.AppFactoryConfWrapper;
import com.nd.hy.android.elearning.mystudy.util.StringUtils;
import com.nd.hy.android.frame.ElearningConfigs;

import dagger.Provides;

import javax.inject.Singleton;

import retrofit.RequestInterceptor;
import retrofit.client.Client;

@dagger.Module
public class EleMyStudyDataModule {
    private Client mClient;
    private Context mContext;


    public EleMyStudyDataModule(Context context, Client client) {
        // Stores the application context rather than the caller's, so the module does not hold a
        // short-lived context such as an activity.
        mContext = context.getApplicationContext();
        mClient = client;
    }

    @Provides
    @Singleton
    public Context provideGlobalContext() {
        return mContext;
    }


    @Singleton
    @Provides
    public ClientApi provideClientApi(Context context, RequestInterceptor requestInterceptor, Client client) {
        // Registers the app-level component with the helper whenever it has been set, before any
        // API is built.
        if (EleMyStudyComponent.sComponent != null) {
            EleMyStudyAppHelper.register(EleMyStudyComponent.sComponent);
        }
        ClientApi clientApi;
        // Example: with PLATFORM TEST and an empty configured host, the URL becomes TEST's gateway
        // and Retrofit builds ClientApi against it; with MOCK the configuration is never read.
        if (!PLATFORM.isMock()) {
            String url = AppFactoryConfWrapper.get().getHostByEframe();
            if (StringUtils.isEmpty(url)) {
                url = PLATFORM.getBaseUrl();
            }
            clientApi = ClientApiGenerator.buildApi(ClientApi.class, url, requestInterceptor, client);
        } else {
            // MockClientApi is assigned to all four API types, so one class implements each of
            // these interfaces.
            clientApi = new MockClientApi(context);
        }
        return clientApi;
    }

    @Singleton
    @Provides
    public ServiceClientApi provideServiceClientApi(Context context, RequestInterceptor requestInterceptor, Client client) {
        if (EleMyStudyComponent.sComponent != null) {
            EleMyStudyAppHelper.register(EleMyStudyComponent.sComponent);
        }

        ServiceClientApi clientApi;
        if (!PLATFORM.isMock()) {
            String url = AppFactoryConfWrapper.get().getServiceHostByEFrame();
            if (StringUtils.isEmpty(url)) {
                url = PLATFORM.getBaseServiceUrl();
            }
            clientApi = ClientApiGenerator.buildApi(ServiceClientApi.class, url, requestInterceptor, client);
        } else {
            clientApi = new MockClientApi(context);
        }
        return clientApi;
    }


    @Singleton
    @Provides
    public EnrollClientApi provideEnrollClientApi(Context context, RequestInterceptor requestInterceptor, Client client) {

        if (EleMyStudyComponent.sComponent != null) {
            EleMyStudyAppHelper.register(EleMyStudyComponent.sComponent);
        }
        EnrollClientApi clientApi;
        if (!PLATFORM.isMock()) {
            String url = AppFactoryConfWrapper.get().getEnrollHostByEFrame();
            if (StringUtils.isEmpty(url)) {
                url = PLATFORM.getBaseEnrollUrl();
            }
            clientApi = ClientApiGenerator.buildApi(EnrollClientApi.class, url, requestInterceptor, client);
        } else {
            clientApi = new MockClientApi(context);
        }
        return clientApi;
    }


    @Singleton
    @Provides
    public CollectClientApi provideCollectClientApi(Context context, RequestInterceptor requestInterceptor, Client client) {

        if (EleMyStudyComponent.sComponent != null) {
            EleMyStudyAppHelper.register(EleMyStudyComponent.sComponent);
        }
        CollectClientApi clientApi;
        if (!PLATFORM.isMock()) {
            String url = AppFactoryConfWrapper.get().getCollectHostByEFrame();
            if (StringUtils.isEmpty(url)) {
                // The collect API falls back to the enroll URL, since BaseUrlPlatform has no
                // collect-specific URL.
                url = PLATFORM.getBaseEnrollUrl();
            }
            clientApi = ClientApiGenerator.buildApi(CollectClientApi.class, url, requestInterceptor, client);
        } else {
            clientApi = new MockClientApi(context);
        }
        return clientApi;
    }

    @Provides
    @Singleton
    public RequestInterceptor provideRequestInterceptor() {
        return new RequestInterceptor() {
            @Override
            public void intercept(RequestFacade request) {
                // Built on each request, so the current sync app key is read every time; with key
                // k the header value is GAEA id="k".
                String authKey = "GAEA " + "id=\"" + ElearningConfigs.getSyncAppKey() + "\"";
                request.addHeader("X-Gaea-Authorization", authKey);
            }
        };
    }

    @Provides
    @Singleton
    public Client provideOkHttpClient() {
        // Returns the client given to the constructor, which every API shares.
        return mClient;
    }

    /**
     * Mutable global defaulting to MOCK; changing it after an API has been resolved leaves that
     * cached instance on its old environment.
     */
    public static EleMyStudyUrlPlatform PLATFORM = EleMyStudyUrlPlatform.MOCK;

    public static void setPLATFORM(EleMyStudyUrlPlatform PLATFORM) {
        EleMyStudyDataModule.PLATFORM = PLATFORM;
    }

}
