/*
 * Declares a synchronous Retrofit call that posts an image URL, as a url query parameter, to the
 * share-image endpoint and returns the parsed sync result.
 */
package com.nd.ele.collection.service.protocol;

import com.nd.ele.collection.model.ImageSyncResult;

import retrofit.http.Body;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.Query;

public interface ClientApi {


    @POST("/v1/share_img")
    @Headers("Content-Type:application/json")
    ImageSyncResult imgSyn(@Query("url") String url,@Body String body);
}
