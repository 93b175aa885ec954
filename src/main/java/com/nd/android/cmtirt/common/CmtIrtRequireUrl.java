/*
 * Builds each service endpoint by appending a path segment to the ${CmtIrtUrl} placeholder, with
 * no separator in between.
 */
package com.nd.android.cmtirt.common;

import com.nd.sdp.imapp.fix.Hack;

public class CmtIrtRequireUrl {
    /**
     * Because the parts are joined directly, THREADS is ${CmtIrtUrl}threads. Whatever base the key
     * resolves to must therefore end with '/'.
     */
    public static final String BASE_URL = CmtIrtConstDefine.UrlResourceConst.URL_RESOURCE_CONTENT;
    // 帖子列表接口
    public static final String THREADS = BASE_URL + "threads";
    // 交互接口
    public static final String INTERACTION = BASE_URL + "interactions";
    // 计数接口
    public static final String COUNTER = BASE_URL + "counters";
    // 评论接口
    public static final String COMMENT = BASE_URL + "comments";
    // 举报接口
    public static final String REPORTS = BASE_URL + "reports";
    // 过滤接口
    public static final String FILTERS = BASE_URL + "filters";

    public CmtIrtRequireUrl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
