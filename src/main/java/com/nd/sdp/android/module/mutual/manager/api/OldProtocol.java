/*
 * Retrofit interface for the old API. One GET reads the floating activity icon, passing the
 * project id as a query parameter. One form-encoded POST sends a type field to the project's user
 * check path.
 */
package com.nd.sdp.android.module.mutual.manager.api;

import com.nd.sdp.android.module.mutual.model.EleFloatIconInfo;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

public interface OldProtocol {
    @GET("/v6/project/activityicon")
    Observable<EleFloatIconInfo> getFloatIconInfo(@Query("projectid") long projectId);

    @FormUrlEncoded
    @POST("/v6/{sProjectId}/user/check")
    Observable<String> userCheck(@Path("sProjectId") long projectId, @Field("type") int type);
}
