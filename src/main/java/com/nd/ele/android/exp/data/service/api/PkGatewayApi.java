/*
 * Retrofit interface for the PK gateway. It covers module settings per project, PK info from
 * /v1/current_users, contest details, record search, challenging a rival, random matching,
 * creating a PK answer, and reading answer results and records. Placeholder names and query keys
 * come from the shared constants, so each URL template and its @Path argument use the same string.
 * Calls return Observables that run the request when subscribed, and the interface itself imposes
 * no order between them.
 */
package com.nd.ele.android.exp.data.service.api;

import com.nd.ele.android.exp.data.model.ModuleSettings;
import com.nd.ele.android.exp.data.model.PagerContainer;
import com.nd.ele.android.exp.data.model.pk.PkAnswer;
import com.nd.ele.android.exp.data.model.pk.PkAnswerResult;
import com.nd.ele.android.exp.data.model.pk.PkDetailV2;
import com.nd.ele.android.exp.data.model.pk.PkRandomUser;
import com.nd.ele.android.exp.data.model.pk.PkRecord;
import com.nd.ele.android.exp.data.model.pk.PkUser;
import com.nd.ele.android.exp.data.model.pk.PkUserInfo;

import java.util.List;

import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

/**
 * 考试SDK对上层开放的接口
 */
public interface PkGatewayApi {

    String PROJECT_ID = "project_id";

    String PK_ID = "pk_id";

    String USER_ID = "user_id";

    String RIVAL_ID = "rival_id";

    String USER_NUMBER = "user_number";

    String PK_ANSWER_ID = "pk_answer_id";

    String PK_RECORD_ID = "pk_record_id";

    String USER_LATEST_ANSWER_TIME = "user_latest_answer_time";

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
    //$select
    String SELECT = "$select";

    /**
     * 获取公共配置
     */
    String URL_MODULE_SETTING = "/v1/{" + PROJECT_ID + "}/modulsettings";

    String URL_CURRENT_USER = "/v1/current_users";

    String URL_PK_DETAILS_V2 = "/v2/pk_details/{" + PK_ID + "}";

    String URL_PK_CHALLENGE = "/v1/pk_record/actions/challenge";

    String URL_PK_USERS = "/v1/pk_users";

    String URL_PK_RANDOM_MATCH = "/v1/pk_users/actions/random_match";

    String URL_PK_RANDOM_MATCH_V2 = "/v2/pk_users/actions/random_match";

    String URL_PK_SEARCH = "/v1/pk_records/search";

    String URL_PK_RECORDS = "/v1/pk_records/{" + PK_RECORD_ID + "}";

    String URL_PK_ANSWERS = "/v1/pk_answers";

    String URL_PK_ANSWER_RESULT = "/v1/pk_answer/{" + PK_ANSWER_ID + "}/results";

    String URL_SERVER_DATE = "/v1/server_time";

    /**
     * projectId is an int placed in the path, so 7 gives /v1/7/modulsettings.
     */
    @GET(URL_MODULE_SETTING)
    Observable<ModuleSettings> getModuleSettings(@Path(PROJECT_ID) int projectId);

    @GET(URL_CURRENT_USER)
    Observable<PkUserInfo> getCurrentUserPkInfos();

    @GET(URL_PK_DETAILS_V2)
    Observable<PkDetailV2> getPkDetailsV2(@Path(PK_ID) String pkId);

    /**
     * Parameter order differs from the other search methods: order comes before offset and limit,
     * and an extra $select follows result. Callers must therefore pass (filter, order, offset,
     * limit, result, select).
     */
    @GET(URL_PK_SEARCH)
    Observable<PagerContainer<PkRecord>> getPkSearch(@Query(FILTER) String filter,
                                                     @Query(ORDER) String order,
                                                     @Query(OFFSET) int offset,
                                                     @Query(LIMIT) int limit,
                                                     @Query(RESULT) String result,
                                                     @Query(SELECT) String select);

    /**
     * Both values go in the query string of a POST with no body; rivalId is a primitive and always
     * sent.
     */
    @POST(URL_PK_CHALLENGE)
    Observable<PkRecord> postPkChallenge(@Query(PK_ID) String pkId,
                                         @Query(RIVAL_ID) long rivalId);

    @GET(URL_PK_USERS)
    Observable<PkUser> getPkUser(@Query(PK_ID) String pkId,
                                 @Query(USER_ID) long userId);

    /**
     * The v1 random match is a POST that returns a single PkUser, while the v2 call below is a GET
     * that takes user_number and returns a list.
     */
    @POST(URL_PK_RANDOM_MATCH)
    Observable<PkUser> pkRandomMatch(@Query(PK_ID) String pkId);

    /**
     * userNumber is always sent, so pk k9 and 3 give
     * /v2/pk_users/actions/random_match?pk_id=k9&user_number=3.
     */
    @GET(URL_PK_RANDOM_MATCH_V2)
    Observable<List<PkRandomUser>> pkRandomMatchV2(@Query(PK_ID) String pkId,
                                                   @Query(USER_NUMBER) int userNumber);

    @POST(URL_PK_ANSWERS)
    Observable<PkAnswer> postPkAnswer(@Query(PK_ID) String pkId);

    /**
     * The time is a boxed Long: null omits user_latest_answer_time from the request, while a value
     * adds it as a query parameter.
     */
    @GET(URL_PK_ANSWER_RESULT)
    Observable<PkAnswerResult> getPkAnswerResult(@Path(PK_ANSWER_ID) String pkAnswerId,
                                                 @Query(USER_LATEST_ANSWER_TIME) Long userLatestAnswerTime);

    /**
     * Takes the same optional time as getPkAnswerResult, and the id fills {pk_record_id} in
     * /v1/pk_records/{pk_record_id}.
     */
    @GET(URL_PK_RECORDS)
    Observable<PkRecord> getPkRecords(@Path(PK_RECORD_ID) String userPkRecordd,
                                      @Query(USER_LATEST_ANSWER_TIME) Long userLatestAnswerTime);

}
