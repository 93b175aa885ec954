/*
 * Lazily builds and caches one Retrofit proxy per API, each from its client's shared builder. The
 * business API points at the platform base URL. The recommendation and admin APIs use URLs given
 * through setRecommendUrl and setAdminUrl, which should be called before the matching getter is
 * first used. A URL set later is not seen, because the cached proxy keeps being reused.
 */
package com.nd.hy.android.frame.data.manager;

import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.frame.data.api.AdminClient;
import com.nd.hy.android.frame.data.api.AdminProtocol;
import com.nd.hy.android.frame.data.api.BizClient;
import com.nd.hy.android.frame.data.api.BizProtocol;
import com.nd.hy.android.frame.data.api.BizRecommendClient;
import com.nd.hy.android.frame.data.api.BizRecommendProtocol;

import retrofit.RestAdapter;

public class BaseManager {

    public static final int DEFAULT_STATUS = 1; // 启用状态
    public static final int DEFAULT_PAGE = 0; // 起始页
    public static final int DEFAULT_SIZE = 20; // 分页数

    private static BizProtocol sApi;
    private static BizRecommendProtocol sRecommendApi;
    private static AdminProtocol sAdminApi;

    public static BizProtocol getBizApi() {
        if (null == sApi) {
            // The endpoint is set on the builder that all users of BizClient share, and build then
            // fixes it into this adapter.
            RestAdapter restAdapter = BizClient.getBuilder()
                    .setEndpoint(ElearningConfigs.PLATFORM.getBaseUrl())
                    .build();
            sApi = restAdapter.create(BizProtocol.class);
        }
        return sApi;
    }

    public static BizRecommendProtocol getRecommendApi() {
        if (null == sRecommendApi) {
            RestAdapter restAdapter = BizRecommendClient.getBuilder()
                    .setEndpoint(sRecommendUrl)
                    .build();
            sRecommendApi = restAdapter.create(BizRecommendProtocol.class);
        }
        return sRecommendApi;
    }

    private static String sRecommendUrl;

    public static void setRecommendUrl(String recommendUrl) {
        sRecommendUrl = recommendUrl;
    }

    public static AdminProtocol getAdminApi() {
    	if (null == sAdminApi) {
    		RestAdapter restAdapter = AdminClient.getBuilder().setEndpoint(sAdminUrl).build();
    		sAdminApi = restAdapter.create(AdminProtocol.class);
    	}
    	return sAdminApi;
    }
    
    private static String sAdminUrl;

    public static void setAdminUrl(String adminUrl) {
    	sAdminUrl = adminUrl;
    }
}
