package com.nd.hy.android.elearning.mystudy.request;

import com.nd.hy.android.elearning.mystudy.module.PagerResultUserEnroll;
import com.nd.hy.android.elearning.mystudy.module.UserEnrollQueryParam;

import retrofit.http.Body;
import retrofit.http.POST;

import rx.Observable;

/**
 * 报名相关功能
 */
public interface EnrollClientApi {

    //用户已经报名的课程
    @POST("/v1/user/enrollments/search")
    Observable<PagerResultUserEnroll> getUserEnrollList(@Body UserEnrollQueryParam param);

}
