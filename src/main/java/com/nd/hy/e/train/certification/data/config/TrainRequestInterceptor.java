/*
 * Adds an X-Gaea-Authorization header to every request, carrying the app key from
 * ElearningConfigs.
 */
package com.nd.hy.e.train.certification.data.config;

import com.nd.hy.android.frame.ElearningConfigs;

import retrofit.RequestInterceptor;

public class TrainRequestInterceptor implements RequestInterceptor {

    public TrainRequestInterceptor() {

    }

    @Override
    public void intercept(RequestFacade requestFacade) {

        String appKey = ElearningConfigs.getSyncAppKey();
        // A missing key becomes empty, so the header reads GAEA id="" instead of embedding the
        // text null.
        if (null == appKey) {
            appKey = "";
        }

        requestFacade.addHeader("X-Gaea-Authorization", "GAEA id=\"" + appKey +
                "\"");

    }

}
