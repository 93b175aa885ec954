/*
 * Declares the recommendation API calls. BaseManager.getRecommendApi serves them through the
 * recommendation base URL, and BizRecommendClient adds the key header to each request.
 */
package com.nd.hy.android.frame.data.api;

import com.nd.hy.android.frame.data.model.KVInfoVo;
import com.nd.hy.android.frame.data.model.UserExtraInfoVo;

import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

public interface BizRecommendProtocol {
    /*** 获取用户推荐信息 */
	String GET_USER_EXTINFOS = "/v1/users/{user_id}/extinfos/{param_name}";
    /**
     * The key fills a path segment. isolationStrategy is sent in the query string as
     * isolation_strategy with its value.
     */
    String GET_RECOMMENDS_KVS = "/v1/recommends/kvs/{key}";
    /**
     * 获取用户推荐信息
     */
    @GET(GET_USER_EXTINFOS)
    Observable<UserExtraInfoVo> getUserExtinFos(@Path("user_id") long uid, @Path("param_name") String extinfos);

    /**
     * 获取推荐数据
     */
    @GET(GET_RECOMMENDS_KVS)
    Observable<KVInfoVo> getRecommendKvs(@Path("key") String key, @Query("isolation_strategy")int isolationStrategy);
}
