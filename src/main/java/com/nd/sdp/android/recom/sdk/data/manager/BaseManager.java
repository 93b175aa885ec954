/*
 * Holds default request values and lazily creates the one BizProtocol proxy that callers share.
 */
package com.nd.sdp.android.recom.sdk.data.manager;

import com.nd.sdp.android.recom.sdk.config.EleRecomSdkConfig;
import com.nd.sdp.android.recom.sdk.data.api.BizClient;
import com.nd.sdp.android.recom.sdk.data.api.BizProtocol;

import retrofit.RestAdapter;

/**
 * 数据管理基类
 *
 */
public class BaseManager {

    public static final int DEFAULT_STATUS = 1;

    public static final int DEFAULT_PAGE = 0;
    public static final int DEFAULT_SIZE = 20;


    private static BizProtocol sApi;

    public static BizProtocol getBizApi() {
        // The proxy is built once, so EleRecomSdkConfig.setHostUrl must run before the first call;
        // later host changes never reach the cached proxy. Building also sets the endpoint on
        // BizClient's shared builder.
        if (sApi == null) {
            RestAdapter adapter = BizClient.getBuilder()
                    .setEndpoint(EleRecomSdkConfig.getHostUrl())
                    .build();
            sApi = adapter.create(BizProtocol.class);
        }

        return sApi;
    }
}
