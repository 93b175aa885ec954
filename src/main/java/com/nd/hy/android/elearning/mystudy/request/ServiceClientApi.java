/*
 * Declares the Retrofit endpoints behind the my-study screen: a per-group status count, four
 * variants of the paged user study list, and the required-course list. Every user-scoped path
 * takes the user id in the user_id path segment. The non-exam list variants send a status array
 * together with either unit types or a group name. The exam variants send only unit types or a
 * group name. The two unit_type variants are marked deprecated.
 */
package com.nd.hy.android.elearning.mystudy.request;

import com.nd.hy.android.elearning.mystudy.module.MyStudyStatusCountVo;
import com.nd.hy.android.elearning.mystudy.module.PagerResultUserStudyUnitVo;

import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

/**
 * 我的学习 需替换为代理工程接口（组装后）
 */
public interface ServiceClientApi {
    /**
     * Shared query and path names; array parameters such as status and unit_type are sent as
     * repeated query keys, one per element, so status {1, 2} becomes status=1&status=2.
     */
    String USER_ID = "user_id";
    String STATUS = "status";
    String GROUP_NAME = "group_name";
    String ORDER = "order";
    String PAGE = "page";
    String SIZE = "size";
    String UNIT_TYPE = "unit_type";

    /**
     * 获取我的学习状态栏信息
     *
     * @return Observable
     */
    @GET("/v1/mine/status_count")
    Observable<MyStudyStatusCountVo> getMyStudyStatusCountVo(@Query(GROUP_NAME) String groupName);

    /**
     * 获取我的学习（需要替换为代理工程内的接口）
     *
     * @param userId       用户ID
     * @param status       各状态（状态值参见常量接口MyStudyStatus）
     * @param eleChannel   具体哪个频道的数据（全部TAB频道id 为0）
     */
    @Deprecated
    @GET("/v2/users/{user_id}/studies")
    Observable<PagerResultUserStudyUnitVo> getUserStudyUnitVoListWithoutExam(
            @Path(USER_ID) String userId, @Query(STATUS) int[] status,
            @Query(UNIT_TYPE) String[] eleChannel, @Query(SIZE) int pageSize, @Query(PAGE) int pageNo);

    /**
     * 获取我的学习（需要替换为代理工程内的接口）
     *
     * @param userId        用户ID
     * @param elcGroupameng 客户端请求标记
     */
    @Deprecated
    @GET("/v2/users/{user_id}/studies")
    Observable<PagerResultUserStudyUnitVo> getUserStudyUnitVoListOnlyExam(
            @Path(USER_ID) String userId, @Query(UNIT_TYPE) String[] eleChannel, @Query(GROUP_NAME) String elcGroupameng, @Query(SIZE) int pageSize, @Query(PAGE) int pageNo);

    /**
     * 获取我的学习（需要替换为代理工程内的接口）
     *
     * @param userId        用户ID
     * @param status        各状态（状态值参见常量接口MyStudyStatus）
     * @param elcGroupameng 客户端请求标记[default|中文分类都算],是分类都算进来（此处get参数是中文，需转UrlEncode）
     */
    @GET("/v2/users/{user_id}/studies/group_name")
    Observable<PagerResultUserStudyUnitVo> getUserStudyUnitVoListWithoutExamByGroupName(
            @Path(USER_ID) String userId, @Query(STATUS) int[] status,
            @Query(GROUP_NAME) String elcGroupameng, @Query(SIZE) int pageSize, @Query(PAGE) int pageNo);

    /**
     * 获取我的学习（需要替换为代理工程内的接口）
     *
     * @param userId        用户ID
     * @param elcGroupameng 客户端请求标记
     */
    @GET("/v2/users/{user_id}/studies/group_name")
    Observable<PagerResultUserStudyUnitVo> getUserStudyUnitVoListOnlyExamByGroupName(
            @Path(USER_ID) String userId, @Query(GROUP_NAME) String elcGroupameng, @Query(SIZE) int pageSize, @Query(PAGE) int pageNo);

    /**
     * Unlike the study-list calls, status is a single String here, and the sort order is passed as
     * a free string alongside the paging values.
     */
    @GET("/v2/users/{user_id}/required_courses")
    Observable<PagerResultUserStudyUnitVo> getRequiredCourse(@Path(USER_ID) String userId, @Query(SIZE) int pageSize, @Query(PAGE) int pageNo, @Query(ORDER) String order, @Query(STATUS) String status);
}
