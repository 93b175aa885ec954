/*
 * Declares the v2 endpoints for Retrofit 1 with RxJava Observables. V2 paths drop the project and
 * user segments, so most methods take only task, paging or date arguments. Only
 * getTodayUnFinishCount sends project_id and user_id, and it sends them as query parameters.
 * Return types match ClientApi except for the banner call, the module settings call and the task
 * resource list, which uses TaskResourceV2.
 */
package com.nd.hy.android.elearning.compulsorynew.data.protocol;

import com.nd.hy.android.elearning.compulsorynew.data.model.BaseListEntity;
import com.nd.hy.android.elearning.compulsorynew.data.model.BaseListEntryV2;
import com.nd.hy.android.elearning.compulsorynew.data.model.ModuleSetting;
import com.nd.hy.android.elearning.compulsorynew.data.model.RankChangeinfo;
import com.nd.hy.android.elearning.compulsorynew.data.model.RankReportInfo;
import com.nd.hy.android.elearning.compulsorynew.data.model.RecommendsBannerItemV2;
import com.nd.hy.android.elearning.compulsorynew.data.model.StudyLog;
import com.nd.hy.android.elearning.compulsorynew.data.model.StudyLogEntity;
import com.nd.hy.android.elearning.compulsorynew.data.model.StudyRankEntity;
import com.nd.hy.android.elearning.compulsorynew.data.model.StudyStat;
import com.nd.hy.android.elearning.compulsorynew.data.model.StudyTaskInfo;
import com.nd.hy.android.elearning.compulsorynew.data.model.TaskDetailInfo;
import com.nd.hy.android.elearning.compulsorynew.data.model.TaskRank;
import com.nd.hy.android.elearning.compulsorynew.data.model.TaskResourceV2;
import com.nd.hy.android.elearning.compulsorynew.data.model.TaskStatus;
import com.nd.hy.android.elearning.compulsorynew.data.model.UserStudyTaskToalert;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

public interface ClientApiV2 {

    String GET_SINGLE_TASK_RANK_LIST= "/v2/studyrank/gettaskstudyranklist";
    String GET_ALL_TASK_RANK_LIST= "/v2/studyrank/getallstudyranklist";
    String GET_USER_STUDY_TASK_TOALERT= "/v2/usertask/getuserstudytasktoalert";
    String GET_USER_TASK_RANK_DATA= "/v2/usertask/getusertaskrank";
    String GET_STUDY_RANK_REPORT = "/v2/studyrank/getstudyrankreport";
    String GET_STUDY_STAT = "/v2/studystat/getstudystat";
    String GET_TASK_DETAIL_LOG_LIST = "/v2/{task_id}/userdailytasklog/getuserdailytaskloglist";
    String GET_STUDY_TASK_LIST= "/v2/usertask/getstudytasklists";
    String GET_TODAY_UNFINISH_COUNT= "/v2/usertask/gettodayunfinishstudytaskcount";
    String GET_RANK_CHANGE= "/v2/studyrank/getrankchange";
    String GET_STUDY_TASK_SINGLE = "/v2/usertask/getsingletaskstudy";
    String GET_TASK_DETAIL_RESOURCE_LIST = "/v2/{task_id}/taskdetails/getstudydetaillist";
    String GET_INFO_FOR_TASK  = "/v2/usertask/getinfofortask";
    String GET_TASK_INFO = "/v2/{task_id}/task/gettaskinfo";

    /**
     * Same names and values as ClientApi.Fields; in v2 only task_id serves as a path placeholder,
     * and the rest are query keys.
     */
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


    /**
     * Takes no parameters; the response uses BaseListEntryV2 and RecommendsBannerItemV2 instead of
     * the v1 list wrapper.
     */
    @GET("/v2/recommend/banners")
    Observable<BaseListEntryV2<RecommendsBannerItemV2>> getRecommendsBanner();

    /**
     * Returns a plain list of ModuleSetting with no paging wrapper and no arguments.
     */
    @GET("/v2/module_settings")
    Observable<List<ModuleSetting>> getModuleSettings();

    /**
     * Same query set as v1 getAllTaskRankList, minus the project and user path values.
     */
    @GET(GET_ALL_TASK_RANK_LIST)
    Observable<StudyRankEntity<TaskRank>> getAllTaskRankList(
            @Query(Fields.DATE_TYPE) int dateType,
            @Query(Fields.RANK_TYPE) int rankType,
            @Query(Fields.PAGE_INDEX) int pageIndex,
            @Query(Fields.PAGE_SIZE) int pageSize);

    /**
     * task_id stays in the query string, as in v1, with page_index and page_size.
     */
    @GET(GET_SINGLE_TASK_RANK_LIST)
    Observable<StudyRankEntity<TaskRank>> getSingleTaskRankList(
            @Query(Fields.TASK_ID) String taskId,
            @Query(Fields.PAGE_INDEX) int pageIndex,
            @Query(Fields.PAGE_SIZE) int pageSize);

    @GET(GET_USER_TASK_RANK_DATA)
    Observable<TaskRank> getUserTaskRankData(@Query(Fields.TASK_ID) String taskId);

    @GET(GET_USER_STUDY_TASK_TOALERT)
    Observable<UserStudyTaskToalert> getUserStudyTaskToalert(@Query(Fields.TASK_ID) String taskId);


    @GET(GET_STUDY_RANK_REPORT)
    Observable<List<RankReportInfo>> getStudyRankReport(@Query(Fields.DATE_TYPE) int dateType);

    /**
     * Arguments run date_to then date_from, the opposite of getTaskDetailLogList below.
     */
    @GET(GET_STUDY_STAT)
    Observable<StudyStat> getStudyStat(@Query(Fields.DATE_TO) String dateTo,
                                       @Query(Fields.DATE_FROM) String dateFrom);

    /**
     * task_id fills the path; for example t1 gives
     * /v2/t1/userdailytasklog/getuserdailytaskloglist, with paging and dates in the query.
     */
    @GET(GET_TASK_DETAIL_LOG_LIST)
    Observable<StudyLogEntity<StudyLog>> getTaskDetailLogList(
            @Path(Fields.TASK_ID) String taskId,
            @Query(Fields.PAGE_INDEX) int pageIndex,
            @Query(Fields.PAGE_SIZE) int pageSize,
            @Query(Fields.DATE_FROM) String dateFrom,
            @Query(Fields.DATE_TO) String dateTo);

    @GET(GET_STUDY_TASK_LIST)
    Observable<BaseListEntity<StudyTaskInfo>> getStudyTaskList(
            @Query(Fields.PAGE_INDEX) int pageIndex,
            @Query(Fields.PAGE_SIZE) int pageSize,
            @Query(Fields.TYPE_VALUE) int typeValue);

    /**
     * The only v2 method that sends project_id and user_id, here as query parameters; for example
     * 5 and 100 add project_id=5 and user_id=100.
     */
    @GET(GET_TODAY_UNFINISH_COUNT)
    Observable<String> getTodayUnFinishCount(@Query(Fields.PROJECT_ID) int projectId,
                                             @Query(Fields.USER_ID) long userId);

    @GET(GET_RANK_CHANGE)
    Observable<List<RankChangeinfo>> getRankChange(@Query(Fields.DATE_TYPE) int dateType);

    @GET(GET_STUDY_TASK_SINGLE)
    Observable<StudyTaskInfo> getStudyTaskSingle(@Query(Fields.TASK_ID) String taskId);

    /**
     * Paged TaskResourceV2 items, whose nested LastLearnCourseVo and LastLearnResourceVo have
     * their own V2 DBFlow converters.
     */
    @GET(GET_TASK_DETAIL_RESOURCE_LIST)
    Observable<BaseListEntity<TaskResourceV2>> getTaskDetailResourceList(
            @Path(Fields.TASK_ID) String taskId,
            @Query(Fields.PAGE_INDEX) int pageIndex,
            @Query(Fields.PAGE_SIZE) int pageSize);

    /**
     * Takes no arguments, so the status request carries no path or query values.
     */
    @GET(GET_INFO_FOR_TASK)
    Observable<TaskStatus> getInfoForTask();

    /**
     * task_id is the only path value; for example t1 gives /v2/t1/task/gettaskinfo.
     */
    @GET(GET_TASK_INFO)
    Observable<TaskDetailInfo> getTaskInfo(@Path(Fields.TASK_ID) String taskId);
}
