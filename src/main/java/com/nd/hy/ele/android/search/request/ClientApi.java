/*
 * Retrofit interface for the two search endpoints; Retrofit builds the implementation, and each
 * call returns an Observable that emits the parsed list: a GET keyword search and a POST channel
 * lookup whose body is serialized from a ChannelResourceFind.
 */
package com.nd.hy.ele.android.search.request;

import com.nd.hy.ele.android.search.module.ChannelResourceFind;
import com.nd.hy.ele.android.search.module.ChannelResourceFindResult;
import com.nd.hy.ele.android.search.module.EleSearchResult;

import java.util.List;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

import rx.Observable;

public interface ClientApi {

    /**
     * Because encodeValue is false, key goes into the URL as given, so callers must pass it
     * already encoded; page and size are plain query values.
     */
    @GET("/v1/recommends/solrs")
    Observable<List<EleSearchResult>> getSearchResult(@Query(value = "key", encodeValue = false) String key, @Query("custom_types")String mType, @Query("page") int page, @Query("size") int size);
    @POST("/v2/channels/resources/actions/find")
    Observable<List<ChannelResourceFindResult>> getChannelResourceResult(@Body ChannelResourceFind channel);
}
