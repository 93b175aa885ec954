/*
 * Declares the single Retrofit endpoint for the user's favorites, paged by page and size.
 */
package com.nd.hy.android.elearning.mystudy.request;

import com.nd.hy.android.elearning.mystudy.module.CollectionList;

import java.util.List;

import retrofit.http.GET;
import retrofit.http.Query;

import rx.Observable;

public interface CollectClientApi {
    /**
     * These query names are constants because annotation values must be compile-time constants;
     * the keyword list is sent as a repeated keyword parameter, one per element.
     */
    String FIELD_KEYWORD = "keyword";
    String FIELD_PAGE = "page";
    String FIELD_SIZE = "size";

    String URL_FAVORITES = "/v1/favorites";

    /**
     * 我的收藏夹
     */
    @GET(URL_FAVORITES)
    Observable<CollectionList> getMyCollectionList(@Query(FIELD_KEYWORD) List<String> keyword,
                                                   @Query(FIELD_PAGE) int page,
                                                   @Query(FIELD_SIZE) int size);
}
