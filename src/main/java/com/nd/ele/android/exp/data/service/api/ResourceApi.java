/*
 * Retrofit interface for paper and question resources: one paper by id, a reference path, and
 * batch lookups. Each batch lookup POSTs a list of ids as the body and gets back the matching
 * papers or questions.
 */
package com.nd.ele.android.exp.data.service.api;

import com.nd.ele.android.exp.data.model.Paper;
import com.nd.ele.android.exp.data.model.QtiRefPath;
import com.nd.ele.android.exp.data.model.Question;

import java.util.List;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;

import rx.Observable;

public interface ResourceApi {
    String PAPER_ID = "paper_id";
    /**
     * Concatenating the char '}' completes the placeholder, giving /v1/papers/{paper_id}.
     */
    String URL_GET_PAPER = "/v1/papers/{" + PAPER_ID + '}';
    String URL_REF_PATH = "/v1/ref_path";
    String URL_GET_PAPER_LIST = "/v2/paper/actions/list";
    String URL_QUESTION_ACTIONS_LIST = "/v2/question/actions/list";
    String URL_QUESTION_STEM_LIST = "/v2/question/stem/actions/list";

    @GET(URL_GET_PAPER)
    Observable<Paper> getPaper(@Path(PAPER_ID) String paperId);

    @GET(URL_REF_PATH)
    Observable<QtiRefPath> getRefPath();

    @POST(URL_GET_PAPER_LIST)
    Observable<List<Paper>> getPapers(@Body List<String> paperIdList);

    @POST(URL_QUESTION_ACTIONS_LIST)
    Observable<List<Question>> getQuestionActionList(@Body List<String> questionIdList);

    /**
     * Same request shape as getQuestionActionList, an id list in the body, but sent to a different
     * endpoint under /v2/question/stem.
     */
    @POST(URL_QUESTION_STEM_LIST)
    Observable<List<Question>> getQuestionStemList(@Body List<String> questionIdList);
}
