/*
 * Retrofit interface for user exam sessions: searching a page of sessions, fetching one session by
 * id, and creating a new session for an exam. Query keys and URL placeholders share the constants.
 * Both create methods post to the same /v1/user_exam_sessions URL with exam_id as a query
 * parameter and differ only in the body they send.
 */
package com.nd.ele.android.exp.data.service.api;

import com.nd.ele.android.exp.data.model.ExamPaperStrategy;
import com.nd.ele.android.exp.data.model.PagerContainer;
import com.nd.ele.android.exp.data.model.ResultUserExamSession;
import com.nd.ele.android.exp.data.model.UserExamSession;

import java.util.Map;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

public interface ExamApi {

    String USER_EXAM_SESSION_ID = "user_exam_session_id";
    String EXAM_ID = "exam_id";
    String USER_LATEST_ANSWER_TIME = "user_latest_answer_time";

    //$filter
    String FILTER = "$filter";
    //$result
    String RESULT = "$result";
    //$limit
    String LIMIT = "$limit";
    //$offset
    String OFFSET = "$offset";
    //$order
    String ORDER = "$order";


    /**
     * The template ends with the char '}', and string-plus-char concatenation yields
     * /v1/user_exam_sessions/{user_exam_session_id}.
     */
    String URL_USER_EXAM_SESSION = "/v1/user_exam_sessions/{" + USER_EXAM_SESSION_ID + '}';
    String URL_USER_EXAM_SESSION_SEARCH = "/v1/user_exam_sessions/search";
    String URL_CREATE_USER_EXAM_SESSION = "/v1/user_exam_sessions";

    @GET(URL_USER_EXAM_SESSION_SEARCH)
    Observable<PagerContainer<ResultUserExamSession>> getUserExamSessionList(@Query(FILTER) String filter,
                                                                             @Query(OFFSET) int offset,
                                                                             @Query(LIMIT) int limit,
                                                                             @Query(ORDER) String order,
                                                                             @Query(RESULT) String result);

    /**
     * userLatestAnswerTime is a primitive long, so it is always sent; a caller without a time
     * still has to pass a number such as 0.
     */
    @GET(URL_USER_EXAM_SESSION)
    Observable<UserExamSession> getUserExamSession(@Path(USER_EXAM_SESSION_ID) String userExamSessionId,
                                                   @Query(USER_LATEST_ANSWER_TIME) long userLatestAnswerTime);

    @POST(URL_CREATE_USER_EXAM_SESSION)
    Observable<UserExamSession> createUserExamSession(@Query(EXAM_ID) String examId,
                                                      @Body ExamPaperStrategy strategy);

    /**
     * Overload that posts a raw Map as the body instead of an ExamPaperStrategy, so its entries
     * are serialized as whatever the converter makes of them.
     */
    @POST(URL_CREATE_USER_EXAM_SESSION)
    Observable<UserExamSession> createUserExamSession(@Query(EXAM_ID) String examId, @Body Map map);
}
