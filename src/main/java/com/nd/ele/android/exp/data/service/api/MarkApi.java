/*
 * Retrofit interface for reading marks on a user's answers: either the mark for one session and
 * question, or a paged search of marks. Parameter names come from the constants above, and both
 * calls return Observables that issue the GET when subscribed.
 */
package com.nd.ele.android.exp.data.service.api;

import com.nd.ele.android.exp.data.model.PagerContainer;
import com.nd.ele.android.exp.data.model.UserQuestionMark;

import retrofit.http.GET;
import retrofit.http.Query;

import rx.Observable;

public interface MarkApi {

    String SESSION_ID = "session_id";
    String QUESTION_ID = "question_id";
    String USER_LATEST_ANSWER_TIME = "user_latest_answer_time";

    //$filter
    String FILTER = "$filter";
    //$result
    String RESULT = "$result";
    //$limit
    String LIMIT = "$limit";
    //$offset
    String OFFSET = "$offset";

    String URL_USER_QUESTION_MARKS = "/v1/user_question_marks";
    String URL_USER_QUESTION_MARKS_SEARCH = "/v1/user_question_marks/search";

    /**
     * All three values go in the query string; session s1, question q1 and time 0 give
     * /v1/user_question_marks?session_id=s1&question_id=q1&user_latest_answer_time=0. The
     * primitive long is always included.
     */
    @GET(URL_USER_QUESTION_MARKS)
    Observable<UserQuestionMark> getUserQuestionMark(@Query(SESSION_ID) String sessionId,
                                                     @Query(QUESTION_ID) String questionId,
                                                     @Query(USER_LATEST_ANSWER_TIME) long userLatestAnswerTime);

    /**
     * Unlike the other search calls in this package, this one takes no $order argument, so no
     * ordering is sent with the page request.
     */
    @GET(URL_USER_QUESTION_MARKS_SEARCH)
    Observable<PagerContainer<UserQuestionMark>> getUserQuestionMarkSearch(@Query(FILTER) String filter,
                                                                           @Query(OFFSET) int offset,
                                                                           @Query(LIMIT) int limit,
                                                                           @Query(RESULT) String result);
}
