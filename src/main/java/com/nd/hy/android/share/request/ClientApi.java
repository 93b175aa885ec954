/*
 * Declares the Retrofit endpoint for image sync. imgSyn posts the given string body to
 * /v1/share_img, passes baseUrl as the url query parameter and emits the parsed ShareImageResource
 * through an Rx Observable.
 */
package com.nd.hy.android.share.request;

import com.nd.hy.android.share.model.ShareImageResource;

import retrofit.http.Body;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.Query;

import rx.Observable;

public interface ClientApi {

    @Headers("Content-Type: application/json")
    @POST("/v1/share_img")
    Observable<ShareImageResource> imgSyn(@Query("url") String baseUrl, @Body String jsonStr);
}
