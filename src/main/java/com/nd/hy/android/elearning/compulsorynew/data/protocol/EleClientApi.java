/*
 * Standalone Retrofit interface for a single banner call. PROJECT_ID must equal the {project_id}
 * placeholder, and the request matches ClientApi.getRecommendsBanner.
 */
package com.nd.hy.android.elearning.compulsorynew.data.protocol;

import com.nd.hy.android.elearning.compulsorynew.data.model.BaseListEntity;
import com.nd.hy.android.elearning.compulsorynew.data.model.RecommendsBannerItem;

import retrofit.http.GET;
import retrofit.http.Path;

import rx.Observable;

public interface EleClientApi {
    String PROJECT_ID = "project_id";

    @GET("/v1/{project_id}/banners")
    public Observable<BaseListEntity<RecommendsBannerItem>> getRecommendsBanner(
            @Path(PROJECT_ID) int projectId);
}
