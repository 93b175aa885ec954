/*
 * Adds an X-Gaea-Authorization header built from the sync app key to every Retrofit request; a
 * null key becomes an empty id instead of the text null.
 */
package com.nd.hy.android.enroll;

import com.nd.hy.android.frame.ElearningConfigs;

import retrofit.RequestInterceptor;

public class EnrollRequestInterceptor implements RequestInterceptor {

    @Override
    public void intercept(RequestFacade request) {

        String appKeySync = ElearningConfigs.getSyncAppKey();
        appKeySync = (appKeySync == null) ? "" : appKeySync;

        request.addHeader("X-Gaea-Authorization", "GAEA id=\"" + appKeySync + "\"");
    }
}
