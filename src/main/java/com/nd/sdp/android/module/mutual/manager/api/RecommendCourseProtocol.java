/*
 * Reads a user's guidance record by user id, and creates one by POSTing a UserGuidance serialized
 * as the request body.
 */
package com.nd.sdp.android.module.mutual.manager.api;

import com.nd.sdp.android.module.mutual.model.UserGuidance;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;

import rx.Observable;

// 推荐课程接口
public interface RecommendCourseProtocol {
    @GET("/v1/user_guidances/{user_id}")
    public Observable<UserGuidance> getUserGuidance(@Path("user_id") long userId);

    @POST("/v1/user_guidances")
    public Observable<UserGuidance> createUserGuidance(@Body UserGuidance userGuidance);
}
