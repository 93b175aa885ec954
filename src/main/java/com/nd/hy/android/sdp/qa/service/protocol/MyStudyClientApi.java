/*
 * Retrofit interface with one paged GET for the caller's studied courses. page_no and page_size
 * are passed as query keys, and the request runs when the Observable is subscribed.
 */
package com.nd.hy.android.sdp.qa.service.protocol;

import com.nd.hy.android.sdp.qa.view.data.CourseList;

import retrofit.http.GET;
import retrofit.http.Query;

import rx.Observable;

public interface MyStudyClientApi {

    /***
     * 我的已学课程列表
     */
    @GET(ApiUrl.MY_COURSES)
    Observable<CourseList> getMyCourses(@Query(ApiField.PAGE_INDEX) int pageIndex,
                                       @Query(ApiField.PAGE_SIZE) int pageSize);
}
