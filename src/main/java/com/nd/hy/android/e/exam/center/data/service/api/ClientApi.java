/*
 * Describes the exam-center REST endpoints for Retrofit 1, which builds the implementation: each
 * method's annotation picks the HTTP verb and one of the URL constants, @Path arguments fill the
 * braced placeholders and @Query arguments become query-string pairs. Calls returning Observable
 * run when subscribed, whereas getServerDate returns ServerTime directly and therefore blocks the
 * calling thread until the response arrives. Responses are read into the model classes, whose
 * Jackson annotations name the expected keys.
 */
package com.nd.hy.android.e.exam.center.data.service.api;

import com.nd.hy.android.e.exam.center.data.model.ActionRules;
import com.nd.hy.android.e.exam.center.data.model.ExamCenterInfo;
import com.nd.hy.android.e.exam.center.data.model.ExamDetail;
import com.nd.hy.android.e.exam.center.data.model.ExamList;
import com.nd.hy.android.e.exam.center.data.model.ModuleSettings;
import com.nd.hy.android.e.exam.center.data.model.MyExamList;
import com.nd.hy.android.e.exam.center.data.model.ServerTime;
import com.nd.hy.android.e.exam.center.data.model.UserExam;
import com.nd.hy.android.e.exam.center.data.model.UserRanking;
import com.nd.hy.android.e.exam.center.data.model.UserRewardInfo;
import com.nd.hy.android.e.exam.center.data.model.body.PrepareExamBody;

import java.util.List;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

public interface ClientApi {
    /**
     * These names must match the braced placeholders in the URLs exactly; for example
     * FIELD_EXAM_ID "exam_id" fills {exam_id}, and a mismatch makes Retrofit reject the method.
     */
    String FIELD_USER_ID = "user_id";
    String FIELD_PROJECT_ID = "project_id";
    String FIELD_SESSION_ID = "session_id";
    String FIELD_EXAM_ID = "exam_id";
    String FIELD_ACTION = "action";

    /**
     * Query keys; Retrofit omits a pair whose value is null, and a List such as tagIds repeats the
     * key per element, so ["a","b"] becomes tag_ids=a&tag_ids=b.
     */
    String TAG_IDS = "tag_ids";
    String EXAM_STATIUS = "exam_status";
    String EXAM_SUB_TYPE = "exam_sub_type";
    String PAGE_NO = "page";
    String PAGE_SIZE = "size";
    String ORDER_BY = "order_by";
    String TITLE = "title";
    String SORT_PROPERTY = "sort_property";
    String SORT_DIRECTION = "sort_direction";

    /**
     * Paths are relative to the endpoint the RestAdapter is configured with; getMyExamList uses
     * exam_center/m/exams while both getExamList forms use exam_center/exams.
     */
    String URL_M_EXAMS = "/v1/exam_center/m/exams";
    String URL_EXAM_LIST = "/v1/exam_center/exams";
    String URL_EXAM_DETAIL = "/v1/m/exams/{exam_id}/mine";
    String URL_EXAM_PREPARE = "/v1/m/exams/{exam_id}/sessions/prepare";
    String URL_EXAM_SESSION = "/v1/m/exams/{exam_id}/sessions/{session_id}";
    String URL_SERVER_DATE = "/v1/server_time";
    String URL_EXAM_CENTER_INFO = "/v1/exam_center/exams/{exam_id}";
    /**
     * The project id is a path segment filled from an int, so 12 yields /v1/12/modulsettings.
     */
    String URL_EXAM_MODULE_SETTING = "/v1/{project_id}/modulsettings";
    String URL_ACTION_RULES = "/v1/m/exams/{exam_id}/action_rules";
    String URL_USER_REWARD = "/v1/exam_center/exams/{exam_id}/user_reward";
    String URL_CHALLENGE_USER_RANKING = "/v1/m/exams/{exam_id}/users/sessions/{session_id}/challenge";
    String URL_EXAM_USER_RANKING = "/v1/m/exams/{exam_id}/users/ranking/{user_id}";

    /*获取考试列表*/
    @GET(URL_EXAM_LIST)
    Observable<ExamList> getExamList(@Query(TITLE) String title,
                                     @Query(EXAM_STATIUS) int examStatius,
                                     @Query(EXAM_SUB_TYPE) int examSubType,
                                     @Query(PAGE_NO) int page,
                                     @Query(PAGE_SIZE) int size,
                                     @Query(TAG_IDS) List<String> tagIds,
                                     @Query(ORDER_BY) int orderBy,
                                     @Query(SORT_PROPERTY) String sortProperty,
                                     @Query(SORT_DIRECTION) String sortDirection);

    /*获取考试列表*/
    @GET(URL_EXAM_LIST)
    Observable<ExamList> getExamListByTagIds(@Query(PAGE_NO) int page,
                                                     @Query(PAGE_SIZE) int size,
                                                     @Query(TAG_IDS) List<String> tagIds,
                                                     @Query(ORDER_BY) int orderBy,
                                                     @Query(EXAM_STATIUS) String examStatius);

    /*获取考试列表*/
    @GET(URL_M_EXAMS)
    Observable<MyExamList> getMyExamList(@Query(PAGE_NO) int page,
                                         @Query(PAGE_SIZE) int size);

    /*返回考试信息*/
    @GET(URL_EXAM_DETAIL)
    Observable<ExamDetail> getExamDetail(@Path(FIELD_EXAM_ID) String examId);

    /*准备考试*/
    @POST(URL_EXAM_PREPARE)
    Observable<UserExam> prepareExam(@Path(FIELD_EXAM_ID) String examId, @Body PrepareExamBody body);

    /*获取考试答卷*/
    @GET(URL_EXAM_SESSION)
    Observable<UserExam> getExamSession(@Path(FIELD_EXAM_ID) String examId,
                                        @Path(FIELD_SESSION_ID) String sessionId);

    /*获取服务器时间*/
    @GET(URL_SERVER_DATE)
    ServerTime getServerDate();

    /**
     * Uses the same exam_center/exams root as the list calls, with the exam id appended as one
     * segment.
     */
    @GET(URL_EXAM_CENTER_INFO)
    Observable<ExamCenterInfo> getExamCenterInfo(@Path(FIELD_EXAM_ID) String examId);

    @GET(URL_EXAM_MODULE_SETTING)
    Observable<ModuleSettings> getModuleSettings(@Path(FIELD_PROJECT_ID) int projectId);

    /**
     * The action travels as a query parameter, so passing exam_access requests
     * action_rules?action=exam_access.
     */
    @GET(URL_ACTION_RULES)
    Observable<ActionRules> actionRules(@Path(FIELD_EXAM_ID) String examId,
                                        @Query(FIELD_ACTION) String action);

    /**
     * Unlike getExamSession, the session id goes into the query string here, giving
     * user_reward?session_id=...; a null session id drops the parameter.
     */
    @GET(URL_USER_REWARD)
    Observable<UserRewardInfo> getUserReward(@Path(FIELD_EXAM_ID) String examId,
                                             @Query(FIELD_SESSION_ID) String sessionId);

    @GET(URL_CHALLENGE_USER_RANKING)
    Observable<UserRanking> getChallengeUserRanking(@Path(FIELD_EXAM_ID) String examId, @Path(FIELD_SESSION_ID) String sessionId);

    @GET(URL_EXAM_USER_RANKING)
    Observable<UserRanking> getUserMaxScoreRanking(@Path(FIELD_EXAM_ID) String examId, @Path(FIELD_USER_ID) String userId);
}
