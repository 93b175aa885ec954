/*
 * Holds lazily built, cached Retrofit service proxies for four API groups. On its first call, each
 * getter builds a RestAdapter from BizClient's builder, using the matching Config.PLATFORM base
 * URL and a request interceptor. It then stores the proxy in a static field, so later calls reuse
 * it. The old API uses UcOkClient. The recommend and tag APIs use UcUrlConnectionClient with the
 * authorization-header interceptor. The biz API keeps the builder's own client.
 */
package com.nd.sdp.android.module.mutual.manager;

import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.sdp.android.module.mutual.base.Config;
import com.nd.sdp.android.module.mutual.manager.api.BizProtocol;
import com.nd.sdp.android.module.mutual.manager.api.OldProtocol;
import com.nd.sdp.android.module.mutual.manager.api.RecommendCourseProtocol;
import com.nd.sdp.android.module.mutual.manager.api.TagProtocol;
import com.nd.sdp.android.mutual.frame.service.BizClient;
import com.nd.sdp.android.uc.client.UcOkClient;
import com.nd.sdp.android.uc.client.UcUrlConnectionClient;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;

public class BaseManager {
    public static final int DEFAULT_PAGE = 0;
    public static final int DEFAULT_SIZE = 20;

    public static final int DEFAULT_STATUS = 1;

    private static BizProtocol sApi;
    private static OldProtocol sOldApi;
    private static TagProtocol sTagApi;
    //推荐课程
    private static RecommendCourseProtocol sRecommendCourseApi;

    /**
     * Adds the app_id query parameter only when Config.getClientId() is non-zero. The value itself
     * is read from ElearningConfigs.getClientId().
     */
    private static RequestInterceptor interceptor = new RequestInterceptor() {
        @Override
        public void intercept(RequestFacade requestFacade) {
            if (Config.getClientId()!=0){
                requestFacade.addEncodedQueryParam("app_id", String.valueOf(ElearningConfigs.getClientId()));
            }
        }
    };

    private static RequestInterceptor courseInterceptor = new RequestInterceptor() {
        @Override
        public void intercept(RequestFacade request) {
            String appKey = ElearningConfigs.getSyncAppKey();
            // A null app key is replaced so the header never carries the text null. A key abc
            // gives GAEA id="abc".
            if (appKey == null) {
                appKey = "";
            }

            request.addHeader("X-Gaea-Authorization", "GAEA id=\"" + appKey + "\"");
        }
    };

    public static BizProtocol getBizApi() {
        // The base URL is read only here, on the first call. A later change to Config.PLATFORM
        // does not affect a proxy that is already cached; the same holds for the other three
        // getters.
        if (sApi == null) {
            RestAdapter adapter = BizClient.getBuilder()
                    .setEndpoint(Config.PLATFORM.getBaseUrl())
                    .setRequestInterceptor(interceptor)
                    .build();
            sApi = adapter.create(BizProtocol.class);
        }
        return sApi;
    }

    public static OldProtocol getOldApi() {
        if (sOldApi == null) {
            RestAdapter adapter = BizClient.getBuilder()
                    .setClient(new UcOkClient())
                    .setEndpoint(Config.PLATFORM.getOldBaseUrl())
                    .setRequestInterceptor(interceptor)
                    .build();
            sOldApi = adapter.create(OldProtocol.class);
        }
        return sOldApi;
    }

    public static RecommendCourseProtocol getRecommendCourseApi() {
        if (sRecommendCourseApi == null) {
            RestAdapter adapter = BizClient.getBuilder()
                    .setClient(new UcUrlConnectionClient())
                    .setEndpoint(Config.PLATFORM.getRecommendBaseUrl())
                    .setRequestInterceptor(courseInterceptor)
                    .build();
            sRecommendCourseApi = adapter.create(RecommendCourseProtocol.class);
        }
        return sRecommendCourseApi;
    }

    public static TagProtocol getTagApi() {
        if (sTagApi == null) {
            RestAdapter adapter = BizClient.getBuilder()
                    .setClient(new UcUrlConnectionClient())
                    .setEndpoint(Config.PLATFORM.getTagBaseUrl())
                    .setRequestInterceptor(courseInterceptor)
                    .build();
            sTagApi = adapter.create(TagProtocol.class);
        }
        return sTagApi;
    }


}
