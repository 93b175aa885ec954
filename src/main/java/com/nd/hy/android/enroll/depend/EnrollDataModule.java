/*
 * Holds the context, platform, HTTP client and optional request interceptor given at construction,
 * and provides them as singletons along with the two Retrofit clients built from them. The API
 * client is built from the platform's API URL and the gateway client from its gateway URL, both
 * through EnrollApiGenerator with the same interceptor and client.
 */
package com.nd.hy.android.enroll.depend;

import android.content.Context;

import com.nd.hy.android.enroll.client.EnrollApi;
import com.nd.hy.android.enroll.client.EnrollApiGenerator;
import com.nd.hy.android.enroll.client.EnrollGateway;
import com.nd.hy.android.enroll.client.EnrollPlatform;

import dagger.Provides;

import javax.inject.Singleton;

import retrofit.RequestInterceptor;
import retrofit.client.Client;

@dagger.Module
public class EnrollDataModule {

    private Context mContext;

    private Client mClient;

    public EnrollPlatform mEnrollPlatform;

    private RequestInterceptor mInterceptor;

    public EnrollDataModule(Context context, EnrollPlatform enrollPlatform, Client client) {
        init(context, enrollPlatform, client, null);
    }


    public EnrollDataModule(Context context, EnrollPlatform enrollPlatform, Client client,
                            RequestInterceptor interceptor) {
        init(context, enrollPlatform, client, interceptor);
    }

    @Provides
    @Singleton
    public Context provideGlobalContext() {
        return mContext;
    }

    @Provides
    @Singleton
    public EnrollApi provideClientApi(Context mContext, RequestInterceptor mInterceptor, Client mClient) {
        // The parameters shadow the fields, so mInterceptor and mClient here are the injected
        // values. The URL is read from mEnrollPlatform when the singleton is first created.
        return EnrollApiGenerator.buildApi(EnrollApi.class, mEnrollPlatform.getAPiUrl(), mInterceptor, mClient);
    }

    @Provides
    @Singleton
    public EnrollGateway provideClientGateway(Context mContext, RequestInterceptor mInterceptor, Client mClient) {
        return EnrollApiGenerator.buildApi(EnrollGateway.class, mEnrollPlatform.getGatewayUrl(), mInterceptor, mClient);
    }


    @Provides
    @Singleton
    public RequestInterceptor provideRequestInterceptor() {
        // When no interceptor was supplied, a no-op one is returned, so this provider never yields
        // null.
        return mInterceptor != null ? mInterceptor : new RequestInterceptor() {
            @Override
            public void intercept(RequestFacade request) {
            }
        };
    }

    @Provides
    @Singleton
    public Client provideOkHttpClient() {
        return mClient;
    }

    private void init(Context context, EnrollPlatform enrollPlatform, Client client,
                      RequestInterceptor interceptor) {
        // Keeps the application context rather than the caller's, so passing an Activity does not
        // hold on to it; a null context throws here.
        this.mContext = context.getApplicationContext();
        this.mClient = client;
        this.mInterceptor = interceptor;
        this.mEnrollPlatform = enrollPlatform;
    }

}
