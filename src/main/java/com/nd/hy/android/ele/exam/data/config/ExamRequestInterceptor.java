/*
 * Adds headers to every outgoing Retrofit request from the shared ExamDataConfig: first a GAEA
 * authorization header on the e-learning platform, then each entry of the configured header map.
 */
package com.nd.hy.android.ele.exam.data.config;

import com.nd.hy.android.ele.exam.data.common.PlatformType;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;

import retrofit.RequestInterceptor;

/**
 * 数据层请求拦截器
 */
public class ExamRequestInterceptor implements RequestInterceptor {

    public ExamRequestInterceptor() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void intercept(RequestFacade request) {
        // ExamDataConfig.setInstance must have run before any request, because getInstance returns
        // null otherwise. For example, a sync app key of abc produces the value GAEA id="abc".
        if (ExamDataConfig.getInstance().getPlatformType() == PlatformType.E_LEARNING) {
            String gaeaAuthorization = "GAEA id=\"" + ElearningConfigs.getSyncAppKey() + "\"";
            request.addHeader("X-Gaea-Authorization", gaeaAuthorization);
        }

        HashMap<String, String> requestHeaderMap;
        requestHeaderMap = ExamDataConfig.getInstance().getRequestHeaderMap();
        if (requestHeaderMap != null) {
            // HashMap keeps no fixed order, so the custom headers are added in no particular
            // order.
            for (String key : requestHeaderMap.keySet()) {
                request.addHeader(key, requestHeaderMap.get(key));
            }
        }

    }
}
