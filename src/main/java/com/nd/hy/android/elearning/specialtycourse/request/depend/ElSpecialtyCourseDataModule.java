/*
 * Supplies the network pieces for course requests: the application context, an interceptor that
 * adds an authorization header, the caller's HTTP client, and a ClientApi that talks to a server
 * or, on a mock platform, to MockClientApi. The static PLATFORM decides which. It is read only
 * when provideClientApi runs, so setPLATFORM must be called before the first ClientApi is built.
 */
package com.nd.hy.android.elearning.specialtycourse.request.depend;

import android.content.Context;
import android.text.TextUtils;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.elearning.specialtycourse.ElSpecialtyCourseComponent;
import com.nd.hy.android.elearning.specialtycourse.ElSpecialtyCourseInitHelper;
import com.nd.hy.android.elearning.specialtycourse.request.ClientApi;
import com.nd.hy.android.elearning.specialtycourse.request.ClientApiGenerator;
import com.nd.hy.android.elearning.specialtycourse.request.config.ElSpecialtyCourseUrlPlatform;
import com.nd.hy.android.elearning.specialtycourse.request.mock.MockClientApi;
import com.nd.hy.android.elearning.specialtycourse.utils.AppFactoryConfWrapper;
import com.nd.hy.android.frame.ElearningConfigs;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import retrofit.RequestInterceptor;
import retrofit.client.Client;

@Module
public class ElSpecialtyCourseDataModule {

    private Context mContext;

    private Client mClient;

    public static ElSpecialtyCourseUrlPlatform PLATFORM = ElSpecialtyCourseUrlPlatform.MOCK;

    public ElSpecialtyCourseDataModule(Context context, Client client) {
        // Keeping the application context means the module does not hold on to an Activity or
        // other short-lived context it may be handed.
        this.mContext = context.getApplicationContext();
        this.mClient = client;
    }

    @Singleton
    @Provides
    public Context provideGlobalContext() {
        return mContext;
    }

    @Singleton
    @Provides
    public ClientApi provideClientApi(Context context,
                                      RequestInterceptor requestInterceptor,
                                      Client client) {
        // Registers the current component with the init helper, when one exists, each time a
        // ClientApi is built.
        if (ElSpecialtyCourseComponent.sComponent != null) {
            ElSpecialtyCourseInitHelper.register(ElSpecialtyCourseComponent.sComponent);
        }
        ClientApi api;
        if (!PLATFORM.isMock()) {
            String endpoint = "";

            // A failing host lookup is only logged; the endpoint stays empty and the platform URL
            // below is used instead.
            try {
                endpoint = AppFactoryConfWrapper.get().getHostByEframe();
            } catch (Exception e) {
                Ln.d(e.getMessage());
            }
            if (TextUtils.isEmpty(endpoint)) {
                endpoint = PLATFORM.getBaseUrl();
            }

            api = ClientApiGenerator.buildApi(ClientApi.class, endpoint, requestInterceptor, client);
        } else {
            api = new MockClientApi(context);
        }
        return api;
    }

    @Singleton
    @Provides
    public RequestInterceptor provideRequestInterceptor() {
        return new RequestInterceptor() {
            @Override
            public void intercept(RequestFacade request) {
                // For an app key abc the header value is GAEA id="abc"; it is built on every
                // request, so a changed key applies at once.
                String authoense = "GAEA id=\"" + ElearningConfigs.getSyncAppKey() + "\"";
                request.addHeader("X-Gaea-Authorization", authoense);
            }
        };
    }

    public static void setPLATFORM(ElSpecialtyCourseUrlPlatform PLATFORM) {
        ElSpecialtyCourseDataModule.PLATFORM = PLATFORM;
    }


    @Singleton
    @Provides
    public Client provideOkHttpClient() {
        return this.mClient;
    }


}
