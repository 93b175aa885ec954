/*
 * Parameter names used in ClientApi's @Path and @Query annotations. Path names must match the
 * brace placeholders in ApiUrl exactly, as TRAIN_ID "train_id" fills {train_id} and PROJECT_ID
 * fills {project_id}, or Retrofit cannot substitute them.
 */
package com.nd.hy.e.train.certification.data.service.api;

import com.nd.sdp.imapp.fix.Hack;

/**
 * API接口字段常量
 */
public class ApiField {

    /**
     * 操作类型
     */
    public static final String ACTION = "action";

    /**
     * 培训班id
     */
    public static final String TRAIN_ID = "train_id";

    /**
     * 排序类型
     */
    public static final String ORDER_BY = "order_by";

    /**
     * 分页起始索引
     */
    public static final String PAGE = "page";


    /**
     * 分页大小
     */
    public static final String SIZE = "size";

    /**
     * 标签id
     */
    public static final String TAG_IDS = "tag_ids";

    /**
     * 培训班筛选类型
     */
    public static final String STATUS_TYPE = "status_type";
    /**
     * AppId
     */
    public static final String PROJECT_ID = "project_id";

    public ApiField() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
