/*
 * Fetches the tag tree, filtered by the custom_type query parameter.
 */
package com.nd.sdp.android.module.mutual.manager.api;

import com.nd.sdp.android.module.mutual.model.TagTree;

import retrofit.http.GET;
import retrofit.http.Query;

import rx.Observable;

public interface TagProtocol {
    @GET("/v2/tags/tree")
    public Observable<TagTree> getTagsTree(@Query("custom_type") String customType);
}
