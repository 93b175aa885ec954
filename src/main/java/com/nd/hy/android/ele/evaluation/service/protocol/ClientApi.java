/*
 * Declares the evaluation requests as a Retrofit interface whose calls return RxJava Observables:
 * a paged search and a create. Paths come from ApiUrl and query names from ApiField.
 */
package com.nd.hy.android.ele.evaluation.service.protocol;

import com.nd.hy.android.ele.evaluation.model.CreateEvaulationContent;
import com.nd.hy.android.ele.evaluation.model.EvaluationResult;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

import rx.Observable;

/**
 * Note :
 * 表示功能接口请求封装
 */
public interface ClientApi {



    /**
     * Sends all five arguments as query parameters, and evaluationObjectCode goes out as
     * target_id.
     */
    @GET(ApiUrl.GET_EVALUATIONS)
    Observable<EvaluationResult> getEvaluations(@Query(ApiField.TARGET_ID) String evaluationObjectCode, @Query(ApiField.PAGE_NO) int pageNo,
                                                @Query(ApiField.PAGE_SIZE) int pageSize, @Query(ApiField.CUSTOM_ID) String customId, @Query(ApiField.CUSTOM_TYPE) String customType);


    /**
     * Sends params as the request body and reads a body of the same type back.
     */
    @POST(ApiUrl.CREATE_EVALUATION)
    Observable<CreateEvaulationContent> createEvaluation(@Body CreateEvaulationContent params);

}
