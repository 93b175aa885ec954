/*
 * Supplies the singletons that the component injects: the application context, the HTTP client, a
 * request interceptor, and the ClientApi built from them. The platform's base URL is read when
 * provideClientApi runs, not in the constructor.
 */
package com.nd.hy.android.search.tag.depend;

import android.content.Context;

import com.nd.hy.android.search.tag.config.EleTagPlatform;
import com.nd.hy.android.search.tag.service.ClientApiGenerator;
import com.nd.hy.android.search.tag.service.api.ClientApi;
import com.nd.sdp.imapp.fix.Hack;

import dagger.Provides;

import javax.inject.Singleton;

import retrofit.RequestInterceptor;
import retrofit.client.Client;

@dagger.Module
public class EleTagDataModule {

    private Context mContext;
    private Client mClient;
    private RequestInterceptor mInterceptor;
    /**
     * Public and mutable. Whatever platform this field holds when the ClientApi is first provided
     * is the one whose base URL is used.
     */
    public EleTagPlatform mPlatform;

    /**
     * Leaves mInterceptor null, so provideRequestInterceptor falls back to its pass-through
     * interceptor.
     */
    public EleTagDataModule(Context context, EleTagPlatform platform, Client client) {
        this.mContext = getApplicationContext(context);
        this.mClient = client;
        this.mPlatform = platform;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public EleTagDataModule(Context context, EleTagPlatform platform, Client client, RequestInterceptor interceptor) {
        this.mContext = getApplicationContext(context);
        this.mClient = client;
        this.mInterceptor = interceptor;
        this.mPlatform = platform;
    }

    @Provides
    @Singleton
    public Context provideGlobalContext() {
        return this.mContext;
    }

    @Singleton
    @Provides
    public ClientApi provideClientApi(Context context, RequestInterceptor interceptor,
                                      Client client) {
        // A null mPlatform throws NullPointerException here.
        return ClientApiGenerator
                .buildApi(ClientApi.class, this.mPlatform.getBaseUrl(), interceptor, client);

    }

    @Singleton
    @Provides
    public RequestInterceptor provideRequestInterceptor() {
        if (this.mInterceptor != null) {
            return this.mInterceptor;
        }
        // Without a supplied interceptor, requests are left unchanged.
        return new RequestInterceptor() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void intercept(RequestFacade request) {

            }
        };
    }

    @Provides
    @Singleton
    public Client provideOkHttpClient() {
        // Returns the client given to the constructor as is.
        return mClient;

    }

    /**
     * Prefers the application context, so the long-lived module keeps an application-wide context
     * rather than the caller's. Falls back to the given context when getApplicationContext returns
     * null.
     */
    private Context getApplicationContext(Context context) {
        Context applicationContext = context.getApplicationContext();
        if (applicationContext == null) {
            applicationContext = context;
        }
        return applicationContext;
    }

}
