/*
 * Single Retrofit endpoint that posts a WrongQuestionBody as the request body to the
 * wrong-questions path and leaves the response untyped as Object.
 */
package com.nd.hy.android.ele.exam.data.service.api;

import com.nd.hy.android.ele.exam.data.model.body.WrongQuestionBody;

import retrofit.http.Body;
import retrofit.http.POST;

import rx.Observable;

/**
 * 错题
 *
 */

public interface WrongQuizApi {
    String URL_WRONG_QUESTIONS = "/v1/wrong_questions";

    /**
     * 提交错题
     *
     * @return
     */
    @POST(URL_WRONG_QUESTIONS)
    Observable<Object> postWrongQuestions(@Body WrongQuestionBody wrongQuestionBody);
}
