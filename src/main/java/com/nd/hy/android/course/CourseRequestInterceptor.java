/*
 * Adds a GAEA authorization header that carries the sync app key to each outgoing Retrofit
 * request.
 */
package com.nd.hy.android.course;

import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.sdp.imapp.fix.Hack;

import retrofit.RequestInterceptor;

public class CourseRequestInterceptor implements RequestInterceptor
{
    public CourseRequestInterceptor() {if (Boolean.FALSE) {System.out.println(Hack.class);}
}

    @Override
    public void intercept(RequestFacade request){
    String appKey = ElearningConfigs.getSyncAppKey();
        // A null key becomes an empty id, so the header does not contain the text null.
        if(appKey == null){
            appKey = "";
        }
        request.addHeader("X-Gaea-Authorization", "GAEA id=\"" + appKey + "\"");
    }
}
