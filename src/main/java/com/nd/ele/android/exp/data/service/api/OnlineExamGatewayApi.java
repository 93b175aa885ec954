/*
 * Retrofit interface with a single call that fetches an online exam's detail. It substitutes the
 * id into /v1/online_exam_details/{online_exam_id} and emits the result through an Observable.
 */
package com.nd.ele.android.exp.data.service.api;

import com.nd.ele.android.exp.data.model.period.OnlineExamDetail;

import retrofit.http.GET;
import retrofit.http.Path;

import rx.Observable;

/**
 * 考试SDK对上层开放的接口
 */
public interface OnlineExamGatewayApi {

    String ONLINE_EXAM_ID = "online_exam_id";

    @GET("/v1/online_exam_details/{" + ONLINE_EXAM_ID + "}")
    Observable<OnlineExamDetail> getOnlineExamDetail(@Path(ONLINE_EXAM_ID) String onlineExamId);
}
