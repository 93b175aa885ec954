/*
 * Declares the evaluation service's Retrofit endpoints for paged exam and exercise lists, both
 * parsed into ExamList.
 */
package com.nd.hy.android.e.exam.center.data.service.api;

import com.nd.hy.android.e.exam.center.data.model.ExamList;

import retrofit.http.GET;
import retrofit.http.Query;

import rx.Observable;

/**
 * 类说明 测评考试服务
 */
public interface ExamClientApi {
    /**
     * Only the exam list adds an enabled flag, sent as enabled=true or enabled=false.
     */
    String URL_ELE_EXAM_LIST = "/v1/exams/pages";
    String URL_EXERCISE_LIST = "/v1/exercises";

    /**
     * 获取考试列表
     */
    @GET(URL_ELE_EXAM_LIST)
    Observable<ExamList> getExamList(@Query("page")int page,
                                     @Query("size")int size, @Query("enabled") boolean enabled);

    /**
     * 获取练习列表
     */
    @GET(URL_EXERCISE_LIST)
    Observable<ExamList> getExerciseList(@Query("page")int page, @Query("size")int size);
}
