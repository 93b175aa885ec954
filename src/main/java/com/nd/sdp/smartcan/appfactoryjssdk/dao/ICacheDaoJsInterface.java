/*
 * Declares the JavaScript-facing cache operations: paged listing, fetching a single detail item,
 * clearing the list or detail cache, and a trace id used to tag error reports.
 */
package com.nd.sdp.smartcan.appfactoryjssdk.dao;

import com.nd.smartcan.frame.js.INativeContext;

import org.json.JSONObject;

/**
 * 给 js 的缓存数据访问（列表与详情）
 */
public interface ICacheDaoJsInterface {

    void list(INativeContext context, JSONObject param);

    void nextPage(INativeContext context, JSONObject param);

    void get(INativeContext context, JSONObject param);

    void clearListCache(INativeContext context, JSONObject param);

    void clearDetailCache(INativeContext context, JSONObject param);

    String getTraceId();
}
