/*
 * Declares the Retrofit endpoints of the business API, each returning an RxJava Observable of a
 * model that the JsonConverter fills from the JSON body. The path templates are kept as constants
 * so the annotations and the @Path names share them. Each placeholder such as {project_id} is
 * replaced by the argument annotated with the same name. BaseManager.getBizApi builds the
 * implementation against the platform base URL.
 */
package com.nd.hy.android.frame.data.api;

import com.nd.hy.android.frame.data.model.ProjectKey;
import com.nd.hy.android.frame.data.model.RankConfigs;
import com.nd.hy.android.frame.data.model.ResItemsVo;
import com.nd.hy.android.frame.data.model.UcOrganizations;

import retrofit.http.GET;
import retrofit.http.Path;

import rx.Observable;

public interface BizProtocol {

    String PROJECT_ID = "project_id";
    /*** 获取项目信息 */
    String GET_PROJECT_INFO_BY_ORGANIZATION = "/v1/project/uc_organizations/{uc_org_id}";
    String UC_ORG_ID = "uc_org_id";
    /***  获取项目认证密钥 */
    String GET_PROJECT_KEY = "/v1/projects/{project_id}/key";
    /*** 获取动态排行配置 */
    String GET_RANK_CONFIGS_KEY = "/v1/projects/{project_id}/rank_configs";
    /*** 获取模块配置 */
    String GET_MODULE_SETTINGS_KEY ="/v1/{project_id}/modulsettings";

    /**
     * 根据Organization ID 获取 项目配置信息
     */
    @GET(GET_PROJECT_INFO_BY_ORGANIZATION)
    Observable<UcOrganizations> getProjectInfoByOranization(@Path(UC_ORG_ID) String ucOrgId);

    /**
     * 获取项目认证密钥
     *
     * @param projectId 项目ID
     */
    @GET(GET_PROJECT_KEY)
    Observable<ProjectKey> getProjectKey(@Path(PROJECT_ID) String projectId);

    /**
     * This path is written inline rather than as a constant. The long role ID is written into the
     * path as decimal text, so 42 gives /roles/42/key.
     */
    @GET("/v1/projects/{project_id}/roles/{role_id}/key")
    Observable<ProjectKey> getProjectKeyByRoleId(@Path(PROJECT_ID) String projectId, @Path("role_id") long roleId);

    /**
     * 获取动态排行配置
     *
     * @param projectId 项目ID
     */
    @GET(GET_RANK_CONFIGS_KEY)
    Observable<RankConfigs> getRankConfigs(@Path(PROJECT_ID) String projectId);

    /**
     * 获取项目配置
     *
     * @param projectId 项目ID
     */
    @GET(GET_MODULE_SETTINGS_KEY)
    Observable<ResItemsVo> getModulSettings(@Path(PROJECT_ID) String projectId);
}
