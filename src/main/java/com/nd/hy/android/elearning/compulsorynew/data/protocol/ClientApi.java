/*
 * Declares the v1 REST endpoints for a Retrofit 1 client, each returning an RxJava Observable that
 * emits the response body. Path templates are constants because annotation values must be
 * compile-time constants. Their {placeholders} are filled from @Path parameters whose names come
 * from Fields, and the other arguments become query parameters. Every endpoint puts project_id in
 * the path, and most also put user_id there, so a request needs both values before it can be
 * built.
 */
package com.nd.hy.android.elearning.compulsorynew.data.protocol;

import com.nd.hy.android.elearning.compulsorynew.data.model.BaseListEntity;
import com.nd.hy.android.elearning.compulsorynew.data.model.RankChangeinfo;
import com.nd.hy.android.elearning.compulsorynew.data.model.RankReportInfo;
import com.nd.hy.android.elearning.compulsorynew.data.model.RecommendsBannerItem;
import com.nd.hy.android.elearning.compulsorynew.data.model.StudyLog;
import com.nd.hy.android.elearning.compulsorynew.data.model.StudyLogEntity;
import com.nd.hy.android.elearning.compulsorynew.data.model.StudyRankEntity;
import com.nd.hy.android.elearning.compulsorynew.data.model.StudyStat;
import com.nd.hy.android.elearning.compulsorynew.data.model.StudyTaskInfo;
import com.nd.hy.android.elearning.compulsorynew.data.model.TaskDetailInfo;
import com.nd.hy.android.elearning.compulsorynew.data.model.TaskRank;
import com.nd.hy.android.elearning.compulsorynew.data.model.TaskResource;
import com.nd.hy.android.elearning.compulsorynew.data.model.TaskStatus;
import com.nd.hy.android.elearning.compulsorynew.data.model.UserStudyTaskToalert;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

public interface ClientApi {

    /**
     * Template example: GET_TASK_DETAIL_LOG_LIST with project 5, user 100 and task t1 becomes
     * /v1/5/100/t1/userdailytasklog/getuserdailytaskloglist before query parameters are appended.
     */
    String GET_RECOMMEND_COURSES = "/v1/{project_id}/getbannerrecommendcourses";
    /**
     * Unlike the all-task rank list, this path carries no user_id; the task is chosen by a query
     * parameter instead.
     */
    String GET_SINGLE_TASK_RANK_LIST= "/v1/{project_id}/studyrank/gettaskstudyranklist";
    String GET_ALL_TASK_RANK_LIST= "/v1/{project_id}/{user_id}/studyrank/getallstudyranklist";
    String GET_USER_STUDY_TASK_TOALERT= "/v1/{project_id}/{user_id}/usertask/getuserstudytasktoalert";
    String GET_USER_TASK_RANK_DATA= "/v1/{project_id}/{user_id}/usertask/getusertaskrank";
    String GET_STUDY_RANK_REPORT = "/v1/{project_id}/{user_id}/studyrank/getstudyrankreport";
    String GET_STUDY_STAT = "/v1/{project_id}/{user_id}/studystat/getstudystat";
    String GET_TASK_DETAIL_LOG_LIST = "/v1/{project_id}/{user_id}/{task_id}/userdailytasklog/getuserdailytaskloglist";
    String GET_STUDY_TASK_LIST= "/v1/{project_id}/{user_id}/usertask/getstudytasklists";
    String GET_TODAY_UNFINISH_COUNT= "/v1/{project_id}/{user_id}/usertask/gettodayunfinishstudytaskcount";
    String GET_RANK_CHANGE= "/v1/{project_id}/{user_id}/studyrank/getrankchange";
    String GET_STUDY_TASK_SINGLE = "/v1/{project_id}/{user_id}/usertask/getsingletaskstudy";
    String GET_TASK_DETAIL_RESOURCE_LIST = "/v1/{project_id}/{user_id}/{task_id}/taskdetails/getstudydetaillist";
    String GET_INFO_FOR_TASK  = "/v1/{project_id}/{user_id}/usertask/getinfofortask";
    String GET_TASK_INFO = "/v1/{project_id}/{task_id}/task/gettaskinfo";

    class Fields{
        public static final String PROJECT_ID= "project_id";
        public static final String USER_ID = "user_id";
        public static final String TASK_ID= "task_id";
        public static final String TYPE_VALUE = "type_value";
        public static final String PAGE_INDEX= "page_index";
        public static final String PAGE_SIZE= "page_size";
        public static final String RANK_TYPE= "rank_type";
        public static final String DATE_TYPE= "date_type";
        public static final String DATE_TO= "date_to";
        public static final String DATE_FROM= "date_from";

        public Fields(){
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }


    @GET(GET_RECOMMEND_COURSES)
    public Observable<BaseListEntity<RecommendsBannerItem>> getBannerRecommendCourses(
            @Path(Fields.PROJECT_ID) int projectId);

    /**
     * Uses a literal path rather than a constant; it is the same template that EleClientApi
     * declares.
     */
    @GET("/v1/{project_id}/banners")
    public Observable<BaseListEntity<RecommendsBannerItem>> getRecommendsBanner(
            @Path(Fields.PROJECT_ID) int projectId);

    /**
     * Ranks across all tasks; dateType and rankType are sent as raw integers, and pageIndex with
     * pageSize select one page.
     */
    @GET(GET_ALL_TASK_RANK_LIST)
    Observable<StudyRankEntity<TaskRank>> getAllTaskRankList(
            @Path(Fields.PROJECT_ID) int projectId,
            @Path(Fields.USER_ID) long userId,
            @Query(Fields.DATE_TYPE) int dateType,
            @Query(Fields.RANK_TYPE) int rankType,
            @Query(Fields.PAGE_INDEX) int pageIndex,
            @Query(Fields.PAGE_SIZE) int pageSize);

    /**
     * Here task_id goes in the query string: taskId t1, page 1 and size 20 add task_id=t1,
     * page_index=1 and page_size=20 after /v1/{project_id}/studyrank/gettaskstudyranklist.
     */
    @GET(GET_SINGLE_TASK_RANK_LIST)
    Observable<StudyRankEntity<TaskRank>> getSingleTaskRankList(
            @Path(Fields.PROJECT_ID) int projectId,
            @Query(Fields.TASK_ID) String taskId,
            @Query(Fields.PAGE_INDEX) int pageIndex,
            @Query(Fields.PAGE_SIZE) int pageSize);

    /**
     * Returns a single TaskRank for this user within one task, unlike the list endpoints that wrap
     * results in StudyRankEntity.
     */
    @GET(GET_USER_TASK_RANK_DATA)
    Observable<TaskRank> getUserTaskRankData(
            @Path(Fields.PROJECT_ID) int projectId,
            @Path(Fields.USER_ID) long userId,
            @Query(Fields.TASK_ID) String taskId);

    @GET(GET_USER_STUDY_TASK_TOALERT)
    Observable<UserStudyTaskToalert> getUserStudyTaskToalert(
            @Path(Fields.PROJECT_ID) int projectId,
            @Path(Fields.USER_ID) long userId,
            @Query(Fields.TASK_ID) String taskId);


    /**
     * The return type is a plain List with no paging wrapper, and dateType is the only filter.
     */
    @GET(GET_STUDY_RANK_REPORT)
    Observable<List<RankReportInfo>> getStudyRankReport(
            @Path(Fields.PROJECT_ID) int projectId,
            @Path(Fields.USER_ID) long userId,
            @Query(Fields.DATE_TYPE) int dateType);

    /**
     * Parameters are declared date_to then date_from, the reverse of getTaskDetailLogList, so
     * callers must pass arguments in this order.
     */
    @GET(GET_STUDY_STAT)
    Observable<StudyStat> getStudyStat(
            @Path(Fields.PROJECT_ID) int projectId,
            @Path(Fields.USER_ID) long userId,
            @Query(Fields.DATE_TO) String dateTo,
            @Query(Fields.DATE_FROM) String dateFrom);

    /**
     * task_id is a path segment here, while the paging values and the date_from and date_to
     * strings go in the query.
     */
    @GET(GET_TASK_DETAIL_LOG_LIST)
    Observable<StudyLogEntity<StudyLog>> getTaskDetailLogList(
            @Path(Fields.PROJECT_ID) int projectId,
            @Path(Fields.USER_ID) long userId,
            @Path(Fields.TASK_ID) String taskId,
            @Query(Fields.PAGE_INDEX) int pageIndex,
            @Query(Fields.PAGE_SIZE) int pageSize,
            @Query(Fields.DATE_FROM) String dateFrom,
            @Query(Fields.DATE_TO) String dateTo);

    /**
     * typeValue is sent as type_value alongside page_index and page_size.
     */
    @GET(GET_STUDY_TASK_LIST)
    Observable<BaseListEntity<StudyTaskInfo>> getStudyTaskList(
            @Path(Fields.PROJECT_ID) int projectId,
            @Path(Fields.USER_ID) long userId,
            @Query(Fields.PAGE_INDEX) int pageIndex,
            @Query(Fields.PAGE_SIZE) int pageSize,
            @Query(Fields.TYPE_VALUE) int typeValue);

    /**
     * The count arrives as a String, not as a numeric or model type.
     */
    @GET(GET_TODAY_UNFINISH_COUNT)
    Observable<String> getTodayUnFinishCount(
            @Path(Fields.PROJECT_ID) int projectId,
            @Path(Fields.USER_ID) long userId);

    /**
     * Same dateType query as getStudyRankReport, but it emits RankChangeinfo entries.
     */
    @GET(GET_RANK_CHANGE)
    Observable<List<RankChangeinfo>> getRankChange(
            @Path(Fields.PROJECT_ID) int projectId,
            @Path(Fields.USER_ID) long userId,
            @Query(Fields.DATE_TYPE) int dateType);

    /**
     * One StudyTaskInfo for the given task, with task_id sent as a query parameter rather than a
     * path segment.
     */
    @GET(GET_STUDY_TASK_SINGLE)
    Observable<StudyTaskInfo> getStudyTaskSingle(
            @Path(Fields.PROJECT_ID) int projectId,
            @Path(Fields.USER_ID) long userId,
            @Query(Fields.TASK_ID) String taskId);

    /**
     * Paged list of TaskResource items, with task_id as a path segment between user_id and
     * taskdetails.
     */
    @GET(GET_TASK_DETAIL_RESOURCE_LIST)
    Observable<BaseListEntity<TaskResource>> getTaskDetailResourceList(
            @Path(Fields.PROJECT_ID) int projectId,
            @Path(Fields.USER_ID) long userId,
            @Path(Fields.TASK_ID) String taskId,
            @Query(Fields.PAGE_INDEX) int pageIndex,
            @Query(Fields.PAGE_SIZE) int pageSize);

    /**
     * Takes no task id; project and user alone select the TaskStatus.
     */
    @GET(GET_INFO_FOR_TASK)
    Observable<TaskStatus> getInfoForTask(
            @Path(Fields.PROJECT_ID) int projectId,
            @Path(Fields.USER_ID) long userId);

    /**
     * The path holds project and task but no user segment.
     */
    @GET(GET_TASK_INFO)
    Observable<TaskDetailInfo> getTaskInfo(
            @Path(Fields.PROJECT_ID) int projectId,
            @Path(Fields.TASK_ID) String taskId);
}
