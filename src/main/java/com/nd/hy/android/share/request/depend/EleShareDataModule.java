/*
 * Dagger module supplying the share network stack. It keeps the application context and HTTP
 * client given at construction, adds an interceptor that stamps an app-key header, and builds the
 * ClientApi from a static base URL. The platform and URL are static, so every module instance
 * shares them. The URL must be set before the first ClientApi is created, because the component
 * caches that singleton.
 */
package com.nd.hy.android.share.request.depend;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.hy.android.eleshare.R;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.share.request.ClientApi;
import com.nd.hy.android.share.request.ClientApiGenerator;
import com.nd.hy.android.share.request.config.EleUrlSharePlatform;
import com.nd.hy.android.share.request.exception.BizException;
import com.nd.sdp.imapp.fix.Hack;

import dagger.Provides;

import javax.inject.Singleton;

import retrofit.RequestInterceptor;
import retrofit.client.Client;

@dagger.Module
public class EleShareDataModule {

    private static final String TAG = EleShareDataModule.class.getSimpleName();

    static EleUrlSharePlatform PLATFORM = EleUrlSharePlatform.MOCK;
    private Context mContext;
    private Client mClient;
    private static String mPlatformUrl = "";
    public EleShareDataModule(Context mContext, Client mClient) {
        // Keeps the application-wide context rather than the caller's, so a passed Activity is not
        // retained; a null context throws NullPointerException here.
        this.mContext = mContext.getApplicationContext();
        this.mClient = mClient;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Provides
    @Singleton
    public Context provideGlobalContext() {
        return mContext;
    }

    @Provides
    @Singleton

    public ClientApi provideClientApi(Context ctx, RequestInterceptor interceptor, Client client) {

        // The base URL is read from the static mPlatformUrl at this moment; calling setPlatformUrl
        // later does not change a ClientApi that is already built.
        return ClientApiGenerator.buildApi(ClientApi.class, mPlatformUrl, interceptor, client);

    }

    @Provides
    @Singleton
    public RequestInterceptor provideRequestInterceptor() {

        return new RequestInterceptor() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void intercept(RequestFacade request) {

                // The key is read on every request, so a key set later takes effect; an empty or
                // null key throws BizException with a localized message and aborts the request.
                String appKey = ElearningConfigs.getSyncAppKey();
                if (TextUtils.isEmpty(appKey)) {
                    throw new BizException(
                            AppContextUtil.getString(
                                    R.string.ele_share_operation_fail));
                }
                Log.d(TAG, "appkey set");
                // For key abc the header value is GAEA id="abc".
                request.addHeader("X-Gaea-Authorization", "GAEA id=\"" + appKey + "\"");
            }
        };
    }

    public static EleUrlSharePlatform getPLATFORM() {
        return PLATFORM;
    }

    public static void setPLATFORM(EleUrlSharePlatform PLATFORM) {
        EleShareDataModule.PLATFORM = PLATFORM;
    }


    public static String getPlatformUrl() {
        return mPlatformUrl;
    }

    public static void setPlatformUrl(String platformUrl) {
        mPlatformUrl = platformUrl;
    }

    @Provides
    @Singleton
    public Client provideOkHttpClient() {
        return mClient;
    }
}
