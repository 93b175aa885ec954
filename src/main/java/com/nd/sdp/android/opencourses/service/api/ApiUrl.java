/*
 * Holds the relative paths used by the @GET annotations in ClientApi; each {project_id} or {type}
 * placeholder is filled by a @Path parameter whose name must match it exactly.
 */
package com.nd.sdp.android.opencourses.service.api;

public interface ApiUrl {
    /** 获取标签下的开放课程列表 */
    String GET_OPEN_COURSE_LIST = "/v1/opencourses";
    /** 获取专项资源 */
    String GET_SPECIAL_TRAIN_LIST = "/categories/tree/project/{project_id}";
    /** 获取专项资源总数 */
    String GET_SPECIAL_TRAIN_STATISTIC = "/resources/project/{project_id}/statistics";
    /** 获取专项资源已完成数量 */
    String GET_SPECIAL_TRAIN_OPERATIONS = "/operations/project/{project_id}/type/{type}";
}
