/*
 * Dagger module that supplies the search networking objects: the application Context, an
 * OkHttp-style Client passed in by the host, a request interceptor adding an authorization header,
 * and ClientApi. PLATFORM decides whether ClientApi comes from Retrofit against a real host or
 * from MockClientApi reading local data. The component caches every binding, so PLATFORM must be
 * set before the first injection.
 */
package com.nd.hy.ele.android.search.request.depend;

import android.content.Context;

import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.ele.android.search.request.ClientApi;
import com.nd.hy.ele.android.search.request.ClientApiGenerator;
import com.nd.hy.ele.android.search.request.config.EleSearchUrlPlatform;
import com.nd.hy.ele.android.search.request.mock.MockClientApi;
import com.nd.hy.ele.android.search.util.AppFactoryConfWrapper;
import com.nd.hy.ele.android.search.util.TextUtil;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import retrofit.RequestInterceptor;
import retrofit.client.Client;

@Module
public class EleSearchDataModule {

    /**
     * Shared static default: a new module uses mock data unless setPLATFORM has been called first.
     */
    public static EleSearchUrlPlatform PLATFORM = EleSearchUrlPlatform.MOCK;
    private Context mContext;
    private Client mClient;

    public EleSearchDataModule(Context context,Client client) {
        // The application context is stored, so the module does not hold on to a short-lived
        // context passed by the caller.
        mContext = context.getApplicationContext();
        mClient  = client;
    }

    @Provides @Singleton
    public Context provideGlobalContext() {
        return mContext;
    }

    @Provides @Singleton
    public ClientApi provideClientApi(Context context, RequestInterceptor interceptor,Client client) {

        ClientApi serverAPI;
        if (!PLATFORM.isMock()) {
            // A host configured for the app takes priority; the platform's address is used only
            // when that host is empty.
            String baseUrl = AppFactoryConfWrapper.get().getHostByEframe();
            if (TextUtil.isEmpty(baseUrl)) {
                baseUrl = PLATFORM.getBaseUrl();
            }

            serverAPI = ClientApiGenerator.buildApi(ClientApi.class, baseUrl, interceptor,client);
        } else {
            MockClientApi mockClientApi = new MockClientApi(context);
            serverAPI = mockClientApi;
        }
        return serverAPI;
    }

    @Provides @Singleton
    public RequestInterceptor provideRequestInterceptor() {
        return new RequestInterceptor() {
            @Override
            public void intercept(RequestFacade request) {
                // The app key is read on every request, so the header follows the current value
                // and is not fixed when the interceptor is built.
                String gaeaAuthorization = "GAEA id=\"" + ElearningConfigs.getSyncAppKey() + "\"";
                request.addHeader("X-Gaea-Authorization", gaeaAuthorization);
            }
        };
    }

    public static void setPLATFORM(EleSearchUrlPlatform PLATFORM) {
        EleSearchDataModule.PLATFORM = PLATFORM;
    }



    @Provides
    @Singleton
    public Client provideOkHttpClient() {
        // The module returns the client given at construction; it does not build or configure one.
        return mClient;
    }
}
