/*
 * Declares the Retrofit endpoints a client uses during an exam session: module settings, saving
 * and reading answers, fetching paper questions, preparing, starting and submitting a session,
 * marking, analysis, exam detail, upload settings and server time. Path templates carry {exam_id},
 * {session_id}, {paper_id} or {project_id} placeholders, which Retrofit fills from the @Path
 * arguments with the same key, so each FIELD_ constant must equal its placeholder text. The v1
 * reads send QuestionIdInfo lists, while their V2 twins send plain String id lists to /v2 paths.
 * Every method returns an rx Observable except getServerDate, which is synchronous.
 */
package com.nd.hy.android.ele.exam.data.service.api;

import com.nd.hy.android.ele.exam.data.model.AnalyseDetail;
import com.nd.hy.android.ele.exam.data.model.AnswerInfo;
import com.nd.hy.android.ele.exam.data.model.AnswerResultInfo;
import com.nd.hy.android.ele.exam.data.model.CorrectQuestion;
import com.nd.hy.android.ele.exam.data.model.ExamDetail;
import com.nd.hy.android.ele.exam.data.model.ModuleSettings;
import com.nd.hy.android.ele.exam.data.model.ProjectInfo;
import com.nd.hy.android.ele.exam.data.model.QtiAnalyseDetail;
import com.nd.hy.android.ele.exam.data.model.Question;
import com.nd.hy.android.ele.exam.data.model.QuestionIdInfo;
import com.nd.hy.android.ele.exam.data.model.ServerDate;
import com.nd.hy.android.ele.exam.data.model.UploadInfo;
import com.nd.hy.android.ele.exam.data.model.UserExam;
import com.nd.hy.android.ele.exam.data.model.body.PrepareExamBody;

import java.util.List;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

/**
 * 客户端考试API
 *
 */
public interface ClientApi {
    /**
     * Query name for submitExam's boolean, so Retrofit appends auto_submit=true or
     * auto_submit=false to the submit URL.
     */
    String AUTO_SUBMIT = "auto_submit";

    String URL_SUBMIT_EXAM = "/v1/m/exams/{exam_id}/sessions/{session_id}/submit";

    /**
     * PUT on this path saves answers and POST on the same path reads them back, so only the HTTP
     * method tells submitUserResult and getRemoteUserAnswer apart.
     */
    String URL_USER_RESULT = "/v1/m/exams/{exam_id}/sessions/{session_id}/answers";

    String URL_USER_RESULT_V2 = "/v2/m/exams/{exam_id}/sessions/{session_id}/answers";

    /**
     * Keyed by exam only, unlike the session-scoped mark paths below, so correctQuestion needs no
     * session id.
     */
    String URL_CORRECT_QUESTION = "/v1/exams/{exam_id}/mark";

    String URL_CREATE_SESSION = "/v1/m/exams/{exam_id}/sessions";

    String URL_QUESTIONS = "/v1/m/exams/{exam_id}/sessions/{session_id}/questions";

    String URL_GET_USER_EXAM = "/v1/m/exams/{exam_id}/sessions/{session_id}";

    /**
     * Scoped by exam and paper rather than by session, so getPaperQuestions takes a paper id where
     * most calls take a session id.
     */
    String URL_PAPER_QUESTIONS = "/v1/m/exams/{exam_id}/paper/{paper_id}/questions";

    String URL_EXAM_DETAIL = "/v1/m/exams/{exam_id}/mine";

    String URL_UPLOAD_INFO = "/v1/m/exams/{exam_id}/sessions/{session_id}/upload";

    /**
     * Both prepare and start_or_continue have no {session_id}, unlike the start path, so these
     * need only the exam id.
     */
    String URL_EXAM_PREPARE = "/v1/m/exams/{exam_id}/sessions/prepare";

    String URL_EXAM_START = "/v1/m/exams/{exam_id}/sessions/{session_id}/start";

    String URL_EXAM_START_OR_CONTINUE = "/v1/m/exams/{exam_id}/sessions/start_or_continue";

    String URL_ANSWER_RESULT_LIST = "/v1/exams/{exam_id}/sessions/{session_id}/mark";

    String URL_ANSWER_RESULT_LIST_V2 = "/v2/exams/{exam_id}/sessions/{session_id}/mark";

    /**
     * Both project paths use {project_id}: getProjectId fills it with a String and
     * getModuleSettings with an int, which Retrofit writes as decimal text, e.g. 42 becomes
     * /v1/42/modulsettings.
     */
    String URL_GET_PROJECT_ID = "/v1/projects/{project_id}";

    String URL_EXAM_MODULE_SETTING = "/v1/{project_id}/modulsettings";

    String URL_ANALYSE_DETAIL_LIST = "/v1/m/exams/{exam_id}/sessions/{session_id}/analysis";

    String URL_ANALYSE_DETAIL_LIST_V2 = "/v2/m/exams/{exam_id}/sessions/{session_id}/analysis";

    String URL_QUESTION_AND_ANSWER = "/v1/m/exams/{exam_id}/sessions/{session_id}/single_qa";

    String URL_QUESTION_AND_ANSWER_V2 = "/v2/m/exams/{exam_id}/sessions/{session_id}/single_qa";

    /**
     * getServerDate calls this path synchronously and returns ServerDate directly, so the request
     * runs on the caller's thread and a failure is thrown rather than emitted.
     */
    String URL_SERVER_DATE = "/v1/m/other/date";

    /**
     * Each key must match the brace text in the templates above exactly; for example
     * FIELD_SESSION_ID, "session_id", fills {session_id}.
     */
    String FIELD_EXAM_ID = "exam_id";

    String FIELD_SESSION_ID = "session_id";

    String FIELD_QUESTION_ID = "qid";

    String FIELD_PAPER_ID = "paper_id";

    String FIELD_PROJECT_ID = "project_id";


    /**
     * 考试模块配置信息接口
     *
     * @param productId
     * @return
     */
    @GET(URL_EXAM_MODULE_SETTING)
    Observable<ModuleSettings> getModuleSettings(@Path(FIELD_PROJECT_ID) int productId);


    /**
     * 修改答案
     *
     * @param examId
     * @param sessionId
     * @param answerInfoList
     * @return
     */
    @PUT(URL_USER_RESULT)
    Observable<String> submitUserResult(@Path(FIELD_EXAM_ID) String examId,
                                        @Path(FIELD_SESSION_ID) String sessionId,
                                        @Body List<AnswerInfo> answerInfoList);

    /**
     * Same PUT body of AnswerInfo objects as submitUserResult; only the /v2 path differs, so the
     * server version is chosen by which method the caller picks.
     */
    @PUT(URL_USER_RESULT_V2)
    Observable<String> submitUserResultV2(@Path(FIELD_EXAM_ID) String examId,
                                        @Path(FIELD_SESSION_ID) String sessionId,
                                        @Body List<AnswerInfo> answerInfoList);

    /**
     * 批改
     *
     * @param examId
     * @return
     */
    @PUT(URL_CORRECT_QUESTION)
    Observable<String> correctQuestion(@Path(FIELD_EXAM_ID) String examId,
                                       @Body List<CorrectQuestion> correctList);

    /**
     * 获取试题
     *
     * @param examId
     * @param paperId
     * @param qidList
     * @return
     */

    @POST(URL_PAPER_QUESTIONS)
    Observable<List<Question>> getPaperQuestions(@Path(FIELD_EXAM_ID) String examId,
                                                 @Path(FIELD_PAPER_ID) String paperId,
                                                 @Body List<QuestionIdInfo> qidList);

    /**
     * 获取用户的答案
     *
     * @param examId
     * @param sessionId
     * @param qidList
     * @return
     */
    @POST(URL_USER_RESULT)
    Observable<List<AnswerInfo>> getRemoteUserAnswer(@Path(FIELD_EXAM_ID) String examId,
                                                     @Path(FIELD_SESSION_ID) String sessionId,
                                                     @Body List<QuestionIdInfo> qidList);


    /**
     * 获取用户的答案qti
     * @param examId
     * @param userId
     * @param qidList
     * @return
     */
    @POST(URL_USER_RESULT_V2)
    Observable<List<AnswerInfo>> getRemoteUserAnswerV2(@Path(FIELD_EXAM_ID) String examId,
                                                     @Path(FIELD_SESSION_ID) String userId,
                                                     @Body List<String> qidList);


    /**
     * 获取考试结果页面的单个试题以及答案
     *
     * @param examId
     * @param userId
     * @param qids
     * @return
     */

    @POST(URL_ANSWER_RESULT_LIST)
    Observable<List<AnswerResultInfo>> getAnswerResultList(@Path(FIELD_EXAM_ID) String examId,
                                                           @Path(FIELD_SESSION_ID) String userId,
                                                           @Body List<QuestionIdInfo> qids);

    /**
     * Sends plain String ids instead of QuestionIdInfo objects. As in the other V2 reads, the
     * {session_id} placeholder is filled from a parameter named userId, so callers pass whatever
     * id the server expects there.
     */
    @POST(URL_ANSWER_RESULT_LIST_V2)
    Observable<List<AnswerResultInfo>> getAnswerResultListV2(@Path(FIELD_EXAM_ID) String examId,
                                                           @Path(FIELD_SESSION_ID) String userId,
                                                           @Body List<String> qids);

    /**
     * 获取用户考试信息
     *
     * @param id
     * @param sessionId
     * @return
     */

    @GET(URL_GET_USER_EXAM)
    Observable<UserExam> getUserExam(@Path(FIELD_EXAM_ID) String id,
                                     @Path(FIELD_SESSION_ID) String sessionId);

    /**
     * 考试准备异步方式
     *
     * @param id
     * @return
     */

    @POST(URL_EXAM_PREPARE)
    Observable<UserExam> prepareExam(@Path(FIELD_EXAM_ID) String id, @Body PrepareExamBody body);

    /**
     * 交卷
     *
     * @param id
     * @return
     */
    @POST(URL_SUBMIT_EXAM)
    Observable<UserExam> submitExam(@Path(FIELD_EXAM_ID) String id,
                                    @Path(FIELD_SESSION_ID) String sessionId,
                                    @Query(AUTO_SUBMIT) boolean isAutoSubmit);

    /**
     * 填写试卷信息
     *
     * @param id
     * @return
     */
    @POST(URL_EXAM_START)
    Observable<UserExam> starExam(@Path(FIELD_EXAM_ID) String id, @Path(FIELD_SESSION_ID) String sessionId);

    /**
     * 获取projectId
     *
     * @param id
     * @return
     */

    @GET(URL_GET_PROJECT_ID)
    Observable<ProjectInfo> getProjectId(@Path(FIELD_PROJECT_ID) String id);

    /**
     * 获取答案解析
     *
     * @param id
     * @param sessionId
     * @return
     */
    @POST(URL_ANALYSE_DETAIL_LIST)
    Observable<List<AnalyseDetail>> getAnalyseDetailList(@Path(FIELD_EXAM_ID) String id,
                                                         @Path(FIELD_SESSION_ID) String sessionId,
                                                         @Body List<QuestionIdInfo> qidList);
    /**
     * 获取答案解析, qti版本
     * @param id
     * @param userId
     * @param qidList
     * @return
     */
    @POST(URL_ANALYSE_DETAIL_LIST_V2)
    Observable<List<QtiAnalyseDetail>> getAnalyseDetailListV2(@Path(FIELD_EXAM_ID) String id,
                                                         @Path(FIELD_SESSION_ID) String userId,
                                                         @Body List<String> qidList);


    /**
     * talis获取解析
     *
     * @param id
     * @param qids
     * @return
     */

    @POST(URL_QUESTION_AND_ANSWER)
    Observable<List<AnalyseDetail>> getQuestionAndAnswers(@Path(FIELD_EXAM_ID) String id,
                                                          @Path(FIELD_SESSION_ID) String sessionId,
                                                          @Body List<QuestionIdInfo> qids);

    /**
     * qti获取收藏答案（qids uses qref id)
     * @param id
     * @param userId
     * @param qids
     * @return
     */
    @POST(URL_QUESTION_AND_ANSWER_V2)
    Observable<List<QtiAnalyseDetail>> getQuestionAndAnswersV2(@Path(FIELD_EXAM_ID) String id,
                                                               @Path(FIELD_SESSION_ID) String userId,
                                                               @Body List<String> qids);

    /**
     * 获取考试信息
     * @param id
     * @return
     */
    @GET(URL_EXAM_DETAIL)
    Observable<ExamDetail> getExamDetail(@Path((FIELD_EXAM_ID)) String id);

    /**
     * 获取上传配置信息
     * @param id
     * @param sessionId
     * @return
     */
    @GET(URL_UPLOAD_INFO)
    Observable<UploadInfo> getUploadInfo(@Path(FIELD_EXAM_ID) String id,
                                         @Path(FIELD_SESSION_ID) String sessionId);

    /**
     * 获取当前时间
     * @return
     */
    @GET(URL_SERVER_DATE)
    ServerDate getServerDate();
}
