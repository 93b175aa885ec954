/*
 * Retrofit interface for PK contests: a paged search, an action-rule check posted as a body, a
 * contest's share link, and a prediction for a user against a rival. The constants supply both the
 * query keys and the {pk_id} placeholder of the share-link template.
 */
package com.nd.ele.android.exp.data.service.api;

import com.nd.ele.android.exp.data.model.ActionRuleBody;
import com.nd.ele.android.exp.data.model.ActionRules;
import com.nd.ele.android.exp.data.model.PagerContainer;
import com.nd.ele.android.exp.data.model.ShareLink;
import com.nd.ele.android.exp.data.model.pk.PkInfo;
import com.nd.ele.android.exp.data.model.pk.PkPrediction;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

/**
 * PK API
 */
public interface PkApi {

    String FILTER = "$filter";

    String RESULT = "$result";

    String LIMIT = "$limit";

    String OFFSET = "$offset";

    String ORDER = "$order";

    String PK_ID = "pk_id";

    String USER_ID = "user_id";

    String RIVAL_ID = "rival_id";

    String URL_PK_SEARCH = "/v1/pks/search";

    String URL_ACTION_RULES = "/v1/action_rules";

    String URL_PK_SHARE_LINK = "/v1/pks/{" + PK_ID + "}/share_link";

    String URL_PK_PREDICTIONS = "/v1/pk_predictions";

    @GET(URL_PK_SEARCH)
    Observable<PagerContainer<PkInfo>> getPks(@Query(FILTER) String filter,
                                              @Query(OFFSET) int offset,
                                              @Query(LIMIT) int limit,
                                              @Query(ORDER) String order,
                                              @Query(RESULT) String result);

    /**
     * The rule query is sent in the POST body as an ActionRuleBody rather than as query
     * parameters.
     */
    @POST(URL_ACTION_RULES)
    Observable<ActionRules> actionRules(@Body ActionRuleBody body);

    /**
     * The argument fills {pk_id}, so k9 gives /v1/pks/k9/share_link.
     */
    @GET(URL_PK_SHARE_LINK)
    Observable<ShareLink> getPkShareLink(@Path(PK_ID) String pkShareLink);

    /**
     * Both user ids are primitive longs, so they are always sent with the contest id, as in
     * /v1/pk_predictions?pk_id=k9&user_id=1&rival_id=2.
     */
    @GET(URL_PK_PREDICTIONS)
    Observable<PkPrediction> getPkPrediction(@Query(PK_ID) String pkId,
                                             @Query(USER_ID) long userId,
                                             @Query(RIVAL_ID) long rivalId);

}
