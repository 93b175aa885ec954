/*
 * Callback for errors raised inside the statistics code, given as text.
 */
package com.nd.cloudatlas;

/**
 * 数据采集（云图）内部错误的回调
 */
public interface CloudAtlasErrorCallback {

    void reportInnerError(String innerError);
}
