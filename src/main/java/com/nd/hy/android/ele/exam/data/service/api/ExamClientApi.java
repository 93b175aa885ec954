/*
 * Declares the Retrofit endpoints for exam lists, self-test exercise lists, enrollment, rankings
 * and per-user history, while ClientApi covers the steps inside a single session. Paged calls send
 * page and size as query parameters, and ids fill the {exam_id}, {user_id} and {session_id}
 * placeholders. Constants are interleaved with the methods, which works because interface fields
 * are constants whose position in the file does not matter.
 */
package com.nd.hy.android.ele.exam.data.service.api;

import com.nd.hy.android.ele.exam.data.model.ExamCandidate;
import com.nd.hy.android.ele.exam.data.model.ExamCandidateCreate;
import com.nd.hy.android.ele.exam.data.model.ExamList;
import com.nd.hy.android.ele.exam.data.model.ExamRankingPageResult;
import com.nd.hy.android.ele.exam.data.model.ExercisePageResult;
import com.nd.hy.android.ele.exam.data.model.HistoryPageResult;
import com.nd.hy.android.ele.exam.data.model.UserExamRanking;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

/**
 * 客户端考试API
 *
 */
public interface ExamClientApi {

    String QUERY_PAGE = "page";
    String QUERY_SIZE = "size";
    /**
     * Repeats the value of ClientApi's FIELD_EXAM_ID; the two interfaces do not share constants.
     */
    String FIELD_EXAM_ID = "exam_id";
    String FIELD_USER_ID = "user_id";
    String FIELD_SESSION_ID = "session_id";
    //历史记录列表 分页
    String URL_EXAM_HISTORY = "/v1/m/exams/{exam_id}/users/{user_id}/history/pages";

    //项目考试列表
    String URL_ELE_EXAM_LIST = "/v1/exams/pages";

    //考试报名

    String URL_EXAM_ENROLL = "/v1/exams/{exam_id}/candidates";

    //考试排名 带评论
    String URL_EXAM_RANKING = "/v1/m/exams/{exam_id}/users/ranking";

    //获取用户成绩排名, 按部门
    String URL_EXAM_USER_RANKING = "/v1/m/exams/{exam_id}/users/ranking/{user_id}";


    /**
     * 获取用户历史记录列表
     *
     * @return
     */
    @GET(URL_EXAM_HISTORY)
    Observable<HistoryPageResult> getHistoryResultList(@Path(FIELD_EXAM_ID) String examId,
                                                       @Path(FIELD_USER_ID) String userId,
                                                       @Query(QUERY_PAGE) int page,
                                                       @Query(QUERY_SIZE) int size);


    /**
     * 获取考试列表 in ele
     *
     * @param page
     * @param size
     * @param enabled
     * @return
     */
    @GET(URL_ELE_EXAM_LIST)
    Observable<ExamList> getExamList(@Query(QUERY_PAGE) int page, @Query(QUERY_SIZE) int size, @Query("enabled") boolean enabled);

    //获取用户成绩排名接口(带评论)
    @GET(URL_EXAM_RANKING)
    Observable<ExamRankingPageResult> getExamRankingList(@Path("exam_id") String examId,
                                                         @Query("page") int page,
                                                         @Query("size") int size,
                                                         @Query(MY_RANK) int myRank);

    /**
     * Declared after getExamRankingList uses it, which is legal because annotation values may
     * refer to constants anywhere in the interface.
     */
    String MY_RANK = "my_rank";

    //获取用户个人的排名
    @GET(URL_EXAM_USER_RANKING)
    Observable<UserExamRanking> getExamUserRanking(@Path(FIELD_EXAM_ID) String examId,
                                                   @Path(FIELD_USER_ID) String userId);

    /**
     * The path takes {session_id}, while DataLayer.ExamService.getChallengeUserRanking receives a
     * userId, so an implementation of that service must supply the session id this path needs.
     */
    String URL_CHALLENGE_USER_RANKING = "/v1/m/exams/{exam_id}/users/sessions/{session_id}/challenge";

    /**
     * Has no placeholders, so exercises are listed by page and size only, not per exam.
     */
    String URL_EXERCISE_LIST = "/v1/exercises";

    //获取用户挑战中的前后排名
    @GET(URL_CHALLENGE_USER_RANKING)
    Observable<UserExamRanking> getChallengeUserRanking(@Path(FIELD_EXAM_ID) String examId,
                                                        @Path(FIELD_SESSION_ID) String sessionId);

    //参加考试
    @POST(URL_EXAM_ENROLL)
    Observable<ExamCandidate> enrollExam(@Path(FIELD_EXAM_ID) String id,
                                         @Body ExamCandidateCreate examCandidateCreate);

    //获取自测列表
    @GET(URL_EXERCISE_LIST)
    Observable<ExercisePageResult> getExerciseList(@Query(QUERY_PAGE) int page, @Query(QUERY_SIZE) int size);
}
