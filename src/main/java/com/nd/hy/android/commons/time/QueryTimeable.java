/*
 * Supplies a server time in epoch milliseconds, which ServerTimeUtils turns into an offset.
 */
package com.nd.hy.android.commons.time;

/**
 * 服务器时间查询器
 */
public interface QueryTimeable {

    long queryTime();
}
