/*
 * Retrofit interface for searching periodic exams page by page.
 */
package com.nd.ele.android.exp.data.service.api;

import com.nd.ele.android.exp.data.model.PagerContainer;
import com.nd.ele.android.exp.data.model.period.PeriodicExam;

import retrofit.http.GET;
import retrofit.http.Query;

import rx.Observable;

public interface PeriodApi {

    String FILTER = "$filter";
    String LIMIT = "$limit";
    String OFFSET = "$offset";
    String ORDER = "$order";
    String RESULT = "$result";

    String URL_PK_SEARCH = "/v1/periodic_exams/search";

    /**
     * Callers pass filter, offset, limit, order and result in that order. Offset and limit are
     * primitives and always sent, while null strings drop their parameter. So offset 0 and limit
     * 20 with only a filter gives /v1/periodic_exams/search?$filter=...&$offset=0&$limit=20.
     */
    @GET(URL_PK_SEARCH)
    Observable<PagerContainer<PeriodicExam>> getPeriodicExam(@Query(FILTER) String filter,
                                                             @Query(OFFSET) int offset,
                                                             @Query(LIMIT) int limit,
                                                             @Query(ORDER) String order,
                                                             @Query(RESULT) String result);
}
