/*
 * Holds the query parameter names that ClientApi.getEvaluations sends: the target, page number,
 * page size, custom id and custom type.
 */
package com.nd.hy.android.ele.evaluation.service.protocol;

import com.nd.sdp.imapp.fix.Hack;

/**
 *公共字段
 */
public class ApiField {
    public static final String CUSTOM_TYPE = "custom_type";
    public static final String CUSTOM_ID = "custom_id";
    public static final String TARGET_ID = "target_id";
    public static final String PAGE_NO = "page_no";
    public static final String PAGE_SIZE = "page_size";

    public ApiField() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
