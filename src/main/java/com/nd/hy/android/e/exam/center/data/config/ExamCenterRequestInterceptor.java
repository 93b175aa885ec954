/*
 * Adds an X-Gaea-Authorization header to each request, built from the sync app key, so a key of
 * abc gives GAEA id="abc".
 */
package com.nd.hy.android.e.exam.center.data.config;

import com.nd.hy.android.frame.ElearningConfigs;

import retrofit.RequestInterceptor;

public class ExamCenterRequestInterceptor implements RequestInterceptor {

    @Override
    public void intercept(RequestInterceptor.RequestFacade request) {
        String GAEAXAuth = "GAEA id=\"" + ElearningConfigs.getSyncAppKey() + "\"";
        request.addHeader("X-Gaea-Authorization", GAEAXAuth);
    }
}
