/*
 * Retrofit endpoints for the resource gateway: one fetches a reference-path object, the other
 * posts a list of String ids and gets the question data back as untyped objects.
 */
package com.nd.hy.android.ele.exam.data.service.api;

import com.nd.hy.android.ele.exam.data.model.QtiRefPath;

import java.util.List;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;

import rx.Observable;

/**
 * <题目服务>
 *
 */

public interface ResGatewayApi {

    String URL_REF_PATH = "/v1/ref_path";

    /**
     * Uses POST because the id list travels as the request body.
     */
    String URL_QUESTIONS = "/v1/papers/questions";

    /**
     * 获取server地址列表
     *
     * @return
     */
    @GET(URL_REF_PATH)
    Observable<QtiRefPath> getRefPath();

    /**
     * 获取题目信息
     *
     * @param ids
     * @return
     */
    @POST(URL_QUESTIONS)
    Observable<List<Object>> getQuestions(@Body List<String> ids);
}
