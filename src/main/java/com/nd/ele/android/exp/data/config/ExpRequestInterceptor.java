/*
 * Retrofit request interceptor that adds an X-Gaea-Authorization header to every outgoing request.
 */
package com.nd.ele.android.exp.data.config;

import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.sdp.imapp.fix.Hack;

import retrofit.RequestInterceptor;

/**
 * 考试服务请求连接器。<br/>设置请求头。请求头中增加Gaea信息。
 */
public class ExpRequestInterceptor implements RequestInterceptor {

    public ExpRequestInterceptor() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void intercept(RequestFacade request) {
        // The app key is read on every request, so a changed key applies from the next call
        // onward.
        String header = "GAEA id=\"" + ElearningConfigs.getSyncAppKey() + "\"";
        request.addHeader("X-Gaea-Authorization", header);
    }

}
