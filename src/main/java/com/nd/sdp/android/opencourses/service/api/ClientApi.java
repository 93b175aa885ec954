/*
 * Declares the four HTTP GET calls as a Retrofit interface, for which Retrofit generates the
 * implementation. Retrofit joins each ApiUrl path to the base URL, fills the placeholders from
 * @Path arguments, appends @Query arguments, and delivers the parsed model through an RxJava
 * Observable. DataLayer.CourseService mirrors these methods, but its getOpenCourseList has no
 * status argument.
 */
package com.nd.sdp.android.opencourses.service.api;

import com.nd.sdp.android.opencourses.model.HasDoneList;
import com.nd.sdp.android.opencourses.model.OpenCourseEntry;
import com.nd.sdp.android.opencourses.model.SpecialTrainEntry;
import com.nd.sdp.android.opencourses.model.TotalQuestionList;

import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

/**
 * For tagIds, Retrofit repeats the query key once per array element, giving a query such as
 * tag_ids=2&tag_ids=5. A null String or array argument leaves its key out of the query, while int
 * and long arguments are always sent, including when they are 0.
 */
public interface ClientApi {
    /**
     * 根据标签查询开放资源列表
     *
     * @param pageSize 每页大小
     * @param pageNo 页数
     * @param tagIds 标签IDs
     * @param status 状态，1:已上线
     * @param sortType 排序方式
     * @param statusType 状态类型
     * @return Observable
     */
    @GET(ApiUrl.GET_OPEN_COURSE_LIST)
    Observable<OpenCourseEntry> getOpenCourseList(@Query(ApiField.PAGE_SIZE) int pageSize,
                                                  @Query(ApiField.PAGE_NO) int pageNo,
                                                  @Query(ApiField.TAG_IDS) String[] tagIds,
                                                  @Query(ApiField.STATUS) int status,
                                                  @Query(ApiField.SORT_TYPE) int sortType,
                                                  @Query(ApiField.STATUS_TYPE) int statusType);

    /**
     * 获取专项资源分类树
     *
     * @param projectId 项目ID
     * @return Observable
     */
    @GET(ApiUrl.GET_SPECIAL_TRAIN_LIST)
    Observable<SpecialTrainEntry> getSpecialTrainList(@Path(ApiField.PROJECT_ID) String projectId);

    /**
     * 获取专项资源数量
     * @param projectId 项目id
     * @param groupBy   分组条件
     * @param filter    过滤条件
     * @return Observable
     */
    @GET(ApiUrl.GET_SPECIAL_TRAIN_STATISTIC)
    Observable<TotalQuestionList> getSpecialTrainTotalCount(@Path(ApiField.PROJECT_ID) String projectId,
                                                               @Query(ApiField.GROUP_BY) String groupBy,
                                                               @Query(ApiField.FILTER) String filter);


    /**
     * 获取专项资源已完成数量
     */
    @GET(ApiUrl.GET_SPECIAL_TRAIN_OPERATIONS)
    Observable<HasDoneList> getSpecialTrainHasDoneCount(@Path(ApiField.PROJECT_ID) String projectId,
                                                          @Path(ApiField.TYPE) String type,
                                                          @Query(ApiField.DELETED) int deleted,
                                                          @Query(ApiField.TIMESTAMP) long timestamp,
                                                          @Query(ApiField.PAGE)int pageNo,
                                                          @Query(ApiField.SIZE)int pageSize);
}
