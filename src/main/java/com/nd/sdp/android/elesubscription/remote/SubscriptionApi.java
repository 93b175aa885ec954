/*
 * Declares the asynchronous GET of the subscription remind state, delivered through a Retrofit
 * callback.
 */
package com.nd.sdp.android.elesubscription.remote;

import com.nd.sdp.android.elesubscription.remote.response.TagSubcribesStateResponse;

import retrofit.Callback;
import retrofit.http.GET;

public interface SubscriptionApi {
    @GET("/v2/tag_subscribes/actions/remind")
    void getTagSubcribesState(Callback<TagSubcribesStateResponse> callback);
}
