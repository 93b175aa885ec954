/*
 * Tags each asynchronous load or submit with why it was started.
 */
package com.nd.sdf.activityui.base;

/**
 * 一次异步调用的来由：首次载入、下拉刷新、加载更多、搜索、提交，或无
 */
public enum ActCallStyle {
    CALL_STYLE_NONE,
    CALL_STYLE_INIT,
    CALL_STYLE_REFLASH,
    CALL_STYLE_LOADMORE,
    CALL_STYLE_SEARCH,
    CALL_STYLE_SUBMIT
}
