/*
 * Retrofit interface for the tag service: getSearchTags issues a GET to the tag-tree path and
 * delivers the parsed SearchTag through an RxJava Observable.
 */
package com.nd.hy.android.search.tag.service.api;

import com.nd.hy.android.search.tag.model.SearchTag;

import retrofit.http.GET;
import retrofit.http.Query;

import rx.Observable;

/**
 * 查询标签Api接口
 */
public interface ClientApi {

    String CUSTOM_TYPE = "custom_type";
    String FIELD_TERMINAL_CODE = "x-terminal-code";
    String URL_SEARCH_TAGS = "/v1/tags/tree";

    String KEY_TERMINIAL_CODE_PHONE = "3001";
    String KEY_TERMINIAL_CODE_TABLET = "3002";

    /**
     * The argument is sent as the custom_type query parameter. EleSearchTagManager and
     * SearchTagStore pass their custom id here.
     */
    @GET(URL_SEARCH_TAGS)
    Observable<SearchTag> getSearchTags(@Query(CUSTOM_TYPE) String customType);
}
