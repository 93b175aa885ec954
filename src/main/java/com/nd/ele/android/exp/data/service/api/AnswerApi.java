/*
 * Retrofit interface for the paper-answering service: looking up a user's paper answer by session,
 * starting and submitting it, uploading per-question answers, searching stored answers and reading
 * the server clock. The string constants serve both as the placeholder names inside the URL
 * templates and as the keys given to @Path and @Query. So URL_START resolves to
 * /v1/user_paper_answers/{user_paper_answer_id}/actions/start, and the annotated argument fills
 * that slot. Every method except getServerTime returns an RxJava Observable, so the request runs
 * when it is subscribed to.
 */
package com.nd.ele.android.exp.data.service.api;

import com.nd.ele.android.exp.data.model.PagerContainer;
import com.nd.ele.android.exp.data.model.ServerTime;
import com.nd.ele.android.exp.data.model.UserAnswerBody;
import com.nd.ele.android.exp.data.model.UserAnswerInfo;
import com.nd.ele.android.exp.data.model.UserPaperAnswer;

import java.util.List;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

public interface AnswerApi {

    String SESSION_ID = "session_id";
    String USER_PAPER_ANSWER_ID = "user_paper_answer_id";

    String MAC_BODY = "mac_body";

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

    String URL_SESSIONS = "/v1/user_paper_answers/sessions/{" + SESSION_ID + "}";
    String URL_START = "/v1/user_paper_answers/{" + USER_PAPER_ANSWER_ID + "}/actions/start";
    String URL_SUBMIT = "/v1/user_paper_answers/{" + USER_PAPER_ANSWER_ID + "}/actions/submit";
    String URL_USER_ANSWER = "/v1/user_question_answers";
    String URL_SEARCH = "/v1/user_question_answers/search";
    String URL_SERVER_TIME = "/v1/server_time";

    @GET(URL_SESSIONS)
    Observable<UserPaperAnswer> getUserPaperAnswer(@Path(SESSION_ID) String sessionId);

    @POST(URL_START)
    Observable<UserPaperAnswer> startPaper(@Path(USER_PAPER_ANSWER_ID) String userPaperAnswerId);

    @POST(URL_SUBMIT)
    Observable<UserPaperAnswer> submitPaper(@Path(USER_PAPER_ANSWER_ID) String userPaperAnswerId);

    /**
     * Sends the answer list as the PUT body, with the paper-answer id and macBody as query
     * parameters; id a1 gives /v1/user_question_answers?user_paper_answer_id=a1&mac_body=...
     */
    @PUT(URL_USER_ANSWER)
    Observable<List<UserAnswerInfo>> submitAnswers(@Query(USER_PAPER_ANSWER_ID) String userPaperAnswerId,
                                                   @Query(MAC_BODY) String macBody,
                                                   @Body List<UserAnswerBody> body);

    /**
     * offset and limit are primitives, so they are always sent, while a null filter, order or
     * result string leaves that parameter out of the request.
     */
    @GET(URL_SEARCH)
    Observable<PagerContainer<UserAnswerInfo>> getUserAnswerInfoList(@Query(FILTER) String filter,
                                                                     @Query(OFFSET) int offset,
                                                                     @Query(LIMIT) int limit,
                                                                     @Query(ORDER) String order,
                                                                     @Query(RESULT) String result);

    /**
     * This method returns ServerTime directly rather than an Observable, so Retrofit runs it
     * synchronously and blocks the calling thread; on Android it cannot be called from the main
     * thread.
     */
    @GET(URL_SERVER_TIME)
    ServerTime getServerTime();

}
