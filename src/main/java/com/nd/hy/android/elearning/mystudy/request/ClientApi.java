/*
 * Declares Retrofit endpoints for the learner's own registrations, study lists and statistics,
 * exams, project and channel settings, and resource search. Paths are relative to the endpoint of
 * the RestAdapter that builds this interface. Every method but getCourseInfo returns an rx
 * Observable, so no request is sent until something subscribes; getCourseInfo runs synchronously.
 * The search key is sent with encodeValue false, so callers must URL-encode it before passing it
 * in.
 */
package com.nd.hy.android.elearning.mystudy.request;

import com.nd.hy.android.elearning.mystudy.module.EleChannelSetting;
import com.nd.hy.android.elearning.mystudy.module.EleContinueStudyInfo;
import com.nd.hy.android.elearning.mystudy.module.EleExamListInfo;
import com.nd.hy.android.elearning.mystudy.module.EleModuleSettings;
import com.nd.hy.android.elearning.mystudy.module.EleMyQaCourseInfo;
import com.nd.hy.android.elearning.mystudy.module.EleMyStudyData;
import com.nd.hy.android.elearning.mystudy.module.EleSearchResult;
import com.nd.hy.android.elearning.mystudy.module.EleStudyListInfo;
import com.nd.hy.android.elearning.mystudy.module.PagerResultRegistrations;

import java.util.List;

import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

public interface ClientApi {

    /**
     * 报名功能
     */

    //我的报名
    @GET("/v1/mine/registrations")
    Observable<PagerResultRegistrations> getRegistrations(@Query("page_size") int pageSize, @Query("page_no") int pageNo,
                                                          @Query("status") int status);

    //取消我的报名
    @DELETE("/v1/mine/registrations/{unit_id}")
    Observable<String> cancelRegister(@Path("unit_id") String unitId);


    //首页接口
    @GET("/v1/mine/continue_studies")
    Observable<EleContinueStudyInfo> getContinueStudyInfo(@Query("query_status") int query_status);

    /**
     * Paged study list; the boxed Integer parameters let a caller pass null, which Retrofit leaves
     * out of the query string.
     */
    @GET("/v1/mine/studies")
    Observable<EleStudyListInfo> getStudyList(@Query("page_size") Integer size, @Query("page_no") Integer page, @Query("query_status") Integer status);

    /**
     * Same path as the three-argument overload below, but this one sends no status parameter.
     */
    @DELETE("/v1/mine/studies/cancel_register")
    Observable<String> cancleRegister(@Query("object_id") String object_id, @Query("type") Integer type);

    @DELETE("/v1/mine/studies/cancel_register")
    Observable<String> cancleRegister(@Query("object_id") String object_id, @Query("type") Integer type, @Query("status") Integer status);

    @GET("/v1/mine/studies/statistic")
    Observable<EleMyStudyData> getStudyData();

    /**
     * Returns the body directly rather than an Observable, so the call blocks the calling thread
     * and must not run on the Android main thread.
     */
    @GET("/v1/mine/studies/business_courses")
    EleMyQaCourseInfo getCourseInfo(@Query("page_size") Integer size, @Query("page_no") Integer page);

    @GET("/v1/mine/exams")
    Observable<EleExamListInfo> getMyExamList(@Query("page_size") Integer size, @Query("page_no") Integer page, @Query("exam_status") Integer status);

    /**
     * 配置
     */
    @GET("/v1/project")
    Observable<EleModuleSettings> getProjectSetting();

    @GET("/v1/types")
    Observable<EleChannelSetting> getChannelSetting(@Query("type") String type);

    /**
     * 搜索
     */
    @GET("/v1/mine/resources/search")
    Observable<List<EleSearchResult>> getSearchResult(@Query(value = "key", encodeValue = false) String key,
                                                      @Query("custom_types") String custom_types, @Query("page_no") int pageNo, @Query("page_size") int pageSize);
}
