/*
 * Declares two GET endpoints, relative to the configured base URL, that Retrofit returns as
 * Observables: the jump URL lookup and a paged course-introduction FAQ list.
 */
package com.nd.sdp.ele.act.service.protocol;

import com.nd.sdp.ele.act.model.CourseIntroQaList;
import com.nd.sdp.ele.act.model.JumpResult;

import retrofit.http.GET;
import retrofit.http.Query;

import rx.Observable;

public interface ClientApi {
    @GET("/v1/recommends/activities/jump")
    Observable<JumpResult> getJumpCmpUrl(@Query("jump_data") String jumpData);

    @GET("/v1/recommends/faq")
    Observable<CourseIntroQaList> getSelectCourseIntro(@Query("page") int page, @Query("size") int size);
}
