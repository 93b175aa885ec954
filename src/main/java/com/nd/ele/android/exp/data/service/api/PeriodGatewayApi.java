/*
 * Retrofit interface for periodic competitions: reading a competition's detail, preparing or
 * continuing a round, fetching results, checking an action's rules, retrieving answer keys for a
 * user session, and listing rounds through /v1/users/periodic_exam_sessions. Ids are substituted
 * into path templates built from the constants below. Each call returns an Observable that
 * performs the request when subscribed.
 */
package com.nd.ele.android.exp.data.service.api;

import com.nd.ele.android.exp.data.model.ActionRules;
import com.nd.ele.android.exp.data.model.period.PeriodicContinuePrepare;
import com.nd.ele.android.exp.data.model.period.PeriodicExamDetail;
import com.nd.ele.android.exp.data.model.period.PeriodicExamSessionInfo;
import com.nd.ele.android.exp.data.model.period.PeriodicPrepare;
import com.nd.ele.android.exp.data.model.period.PeriodicResult;
import com.nd.ele.android.exp.data.model.period.UserExamSessionAnswerKey;
import com.nd.ele.android.exp.data.model.period.UserQuestionAnswerKeyItem;

import java.util.List;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

/**
 * 周期赛对上层开放的接口
 */

public interface PeriodGatewayApi {
    String USER_EXAM_SESSION_ID = "user_exam_session_id";
    String PERIODIC_EXAM_SESSION_ID = "periodic_exam_session_id";
    /**
     * Key of getResult's boxed Long query; a null value is omitted from the request, so callers
     * can leave the time out entirely.
     */
    String USER_LATEST_ANSWER_TIME = "user_latest_answer_time";
    /**
     * Used both as a path placeholder, in the detail and action-rules calls, and as a plain query
     * key in getPeriodicExamSessionInfos.
     */
    String PERIODIC_EXAM_ID = "periodic_exam_id";
    String ACTION = "action";

    /**
     * 获取周期赛详情
     *
     * @param periodicExamId 周期赛id
     * @return 周期赛详情信息
     */
    @GET("/v1/periodic_exam_details/{" + PERIODIC_EXAM_ID + "}")
    Observable<PeriodicExamDetail> getPeriodicExamDetail(@Path(PERIODIC_EXAM_ID) String periodicExamId);


    /**
     * 获取周期赛对局信息
     *
     * @param periodicExamSessionId 周期赛期次的id
     * @return 周期赛准备对象
     */
    @GET("/v1/periodic_exam_sessions/{" + PERIODIC_EXAM_SESSION_ID + "}/prepare")
    Observable<PeriodicPrepare> getPeriodicExamPrepare(@Path(PERIODIC_EXAM_SESSION_ID) String periodicExamSessionId);


    /**
     * 继续周期赛
     *
     * @param userExamSessionId 对局的id
     * @return 周期赛准备对象
     */
    @GET("/v1/user_exam_sessions/{" + USER_EXAM_SESSION_ID + "}/continue_prepare")
    Observable<PeriodicContinuePrepare> getContinuePrepare(@Path(USER_EXAM_SESSION_ID) String userExamSessionId);


    /**
     * 获取结果与用户答案
     *
     * @param userExamSessionId    用户对局的id
     * @param userLatestAnswerTime 时间码 可选
     * @return 考试结果
     */
    @GET("/v1/periodic_exam_session_user/user_exam_session/{" + USER_EXAM_SESSION_ID + "}/results")
    Observable<PeriodicResult> getResult(@Path(USER_EXAM_SESSION_ID) String userExamSessionId,
                                         @Query(USER_LATEST_ANSWER_TIME) Long userLatestAnswerTime);

    /**
     * 获取动作状态
     *
     * @param periodicExamId 周期赛
     * @param action         动作
     */
    @GET("/v1/periodic_exam/{" + PERIODIC_EXAM_ID + "}/action_rules")
    Observable<ActionRules> actionRules(@Path(PERIODIC_EXAM_ID) String periodicExamId, @Query(ACTION) String action);


    /**
     * 根据 user_exam_session_id 获取用户对局的答案钥匙
     *
     * @param userExamSessionId 主键用户期次id
     * @return 答案钥匙
     */
    @GET("/v1/user_exam_session_answer_keys/{" + USER_EXAM_SESSION_ID + "}")
    Observable<UserExamSessionAnswerKey> getUserExamSessionAnswerKeys(@Path(USER_EXAM_SESSION_ID) String userExamSessionId);

    /**
     * 根据用户exam_session_id查询
     *
     * @param userExamSessionId 用户考试期次ID
     * @param requestBody       用户答案id
     * @return 答案钥匙列表
     */
    @POST("/v1/user_question_answer_keys/{" + USER_EXAM_SESSION_ID + "}")
    Observable<List<UserQuestionAnswerKeyItem>> getUserQuestionAnswerKeys(@Path(USER_EXAM_SESSION_ID) String userExamSessionId, @Body List<String> requestBody);


    /**
     * Here the competition id travels as a query parameter, so p1 gives
     * /v1/users/periodic_exam_sessions?periodic_exam_id=p1, and the reply is a list.
     */
    @GET("/v1/users/periodic_exam_sessions")
    Observable<List<PeriodicExamSessionInfo>> getPeriodicExamSessionInfos(@Query(PERIODIC_EXAM_ID) String periodicExamId);
}
