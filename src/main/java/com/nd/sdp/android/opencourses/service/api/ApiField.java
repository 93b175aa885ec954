/*
 * Collects the query and path parameter names that ClientApi passes to Retrofit, plus one value
 * constant, STATUS_ON_LINE. PROJECT_ID also fills the {project_id} path placeholder, so its text
 * must stay identical to that placeholder in ApiUrl.
 */
package com.nd.sdp.android.opencourses.service.api;

public interface ApiField {
    /** 要删除的标记 */
    String DELETED = "deleted";
    /** 过滤条件 */
    String FILTER = "filter";
    /** 示例：
     *   ?groupby=state
     */
    String GROUP_BY = "groupby";
    /** 页码 */
    String PAGE = "page";
    /** 页码 */
    String PAGE_NO = "page_no";
    /** 页面大小 */
    String PAGE_SIZE = "page_size";
    /** 项目ID */
    String PROJECT_ID = "project_id";
    /** 关联 */
    String RELATIONS = "relations";
    /** 每页大小 */
    String SIZE = "size";
    /** 排序规则 */
    String SORT_TYPE = "sort_type";
    /** 状态 */
    String STATUS = "status";
    /** 状态在线 */
    int STATUS_ON_LINE = 1;
    /**状态类型 **/
    String STATUS_TYPE = "status_type";
    /** 示例：
     *  ?tag_ids=2&tag_ids=5&tag_ids=6
     */
    String TAG_IDS = "tag_ids";
    /**
     * Query name for the long timestamp argument of the completion request.
     */
    String TIMESTAMP = "timestamp";
    /**
     * Fills the {type} placeholder in GET_SPECIAL_TRAIN_OPERATIONS, so this string must match that
     * placeholder exactly.
     */
    String TYPE = "type";
}
