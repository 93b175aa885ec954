package com.nd.hy.android.ele.exam.media.common;

/**
 * 头 中 尾
 */
public enum ContentType {
    /**
     * 头部
     */
    FIRST,
    /**
     * 中间
     */
    MIDDLE,
    /**
     * 尾部
     */
    LAST,
    /**
     * 空类型
     */
    NONE
}
