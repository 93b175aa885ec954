/*
 * Supplies the pay component's dependencies: the application context, the HTTP client passed in, a
 * request interceptor that adds an authorization header, and two REST APIs built on those. A
 * static PLATFORM, starting at MOCK and changed through setPLATFORM, decides whether the service
 * API is a mock and which fallback URLs are used. PLATFORM is read when an API is first built, and
 * the providers are singletons, so a change affects only APIs that have not been built yet.
 */
package com.nd.hy.android.elearning.paycomponent.request.depend;

import android.content.Context;
import android.text.TextUtils;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.elearning.paycomponent.request.ClientApi;
import com.nd.hy.android.elearning.paycomponent.request.ClientApiGenerator;
import com.nd.hy.android.elearning.paycomponent.request.GatewayClientApi;
import com.nd.hy.android.elearning.paycomponent.request.config.ElPayCompoentUrlPlatform;
import com.nd.hy.android.elearning.paycomponent.request.mock.MockClientApi;
import com.nd.hy.android.elearning.paycomponent.utils.AppFactoryConfWrapper;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.sdp.imapp.fix.Hack;

import dagger.Provides;

import javax.inject.Singleton;

import retrofit.RequestInterceptor;
import retrofit.client.Client;

@dagger.Module
public class ElPayComponentDataModule {

    private Context mContext;
    private Client  mClient;
    private static ElPayCompoentUrlPlatform PLATFORM = ElPayCompoentUrlPlatform.MOCK;


    public ElPayComponentDataModule(Context context, Client okHttpClient) {
        // Keeping the application context rather than the caller's lets this long-lived module
        // avoid holding a shorter-lived context. A null context throws here.
        mContext = context.getApplicationContext();
        this.mClient = okHttpClient;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    @Singleton
    @Provides
    public Context provideGlobalContext() {
        return this.mContext;
    }

    @Singleton
    @Provides
    public ClientApi provideServiceClientApi(Context context, RequestInterceptor interceptor, Client okClient) {
        // In mock mode no URL is looked up and MockClientApi is returned, so the interceptor and
        // client are not used.
        if (!PLATFORM.isMock()) {
            String baseUrl = "";
            // A failure reading the configured host is logged and treated like an empty host. A
            // null or zero-length host then falls back to PLATFORM's base URL.
            try {
                baseUrl = AppFactoryConfWrapper.get().getHostServiceByEframe();
            } catch (Exception e) {
                Ln.e(e);
            }

            if (TextUtils.isEmpty(baseUrl)) {
                baseUrl = PLATFORM.getBaseUrl();
            }
            return ClientApiGenerator.buildApi(ClientApi.class, baseUrl, interceptor, okClient);
        } else {
            return new MockClientApi(context);
        }
    }

    @Singleton
    @Provides
    public GatewayClientApi provideGatewayClientApi(Context context, RequestInterceptor interceptor, Client okClient) {
        // Unlike the service API, the gateway API has no mock branch. It is always built over
        // HTTP, with the same fallback from configuration to PLATFORM.
        String gatewayUrl = "";
        try {
            gatewayUrl = AppFactoryConfWrapper.get().getHostGatewayByEframe();
        } catch (Exception e) {
            Ln.e(e);
        }
        if (TextUtils.isEmpty(gatewayUrl)) {
            gatewayUrl = PLATFORM.getBaseGatewayUrl();
        }
        return ClientApiGenerator.buildApi(GatewayClientApi.class, gatewayUrl, interceptor, okClient);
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

            @Override
            public void intercept(RequestFacade request) {
                // The app key is read on every request, so a key set after this interceptor was
                // created is still sent. It is wrapped in quotes inside the header value.
                String gaea = "GAEA id=\"" + ElearningConfigs.getSyncAppKey() + "\"";
                request.addHeader("X-Gaea-Authorization", gaea);
            }
        };
    }

    /**
     * The lock guards only this write; the provide methods read PLATFORM without it.
     */
    public synchronized static void setPLATFORM(ElPayCompoentUrlPlatform PLATFORM) {
        ElPayComponentDataModule.PLATFORM = PLATFORM;
    }

    @Singleton
    @Provides
    public Client provideOkHttpClient() {
        return this.mClient;
    }

}
