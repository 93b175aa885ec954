/*
 * Two GET calls for the biz API, both keyed by a project id path segment and both decoded as
 * ProjectStudyTypes.
 */
package com.nd.sdp.android.module.mutual.manager.api;

import com.nd.sdp.android.module.mutual.model.ProjectStudyTypes;

import retrofit.http.GET;
import retrofit.http.Path;

import rx.Observable;

public interface BizProtocol {
    // 根据projectId获取学习类型
    @GET("/v1/{project_id}/types")
    public Observable<ProjectStudyTypes> getProjectStudyTypes(@Path("project_id") long projectID);

    // 根据projectId获取栏目分层
    @GET("/v1/{project_id}/channels")
    public Observable<ProjectStudyTypes> getChannels(@Path("project_id") long projectID);
}
