/*
 * Adds an X-Gaea-Authorization header to each Retrofit request, built from the app key read at
 * call time.
 */
package com.nd.ele.android.note.config;

import com.nd.hy.android.frame.ElearningConfigs;

import retrofit.RequestInterceptor;

/**
 * <pre> 增加请求的 Http Header 信息 </pre>
 */
public class NoteRequestInterceptor implements RequestInterceptor {

    public NoteRequestInterceptor() {
    }

    @Override
    public void intercept(RequestFacade request) {
        // For a key abc the value is GAEA id="abc", quotes included.
        String gaeaAuthorization = "GAEA id=\"" + ElearningConfigs.getSyncAppKey() + "\"";

        request.addHeader("X-Gaea-Authorization", gaeaAuthorization);
    }
}
