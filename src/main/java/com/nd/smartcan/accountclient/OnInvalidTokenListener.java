/*
 * Single-method callback with no arguments or result, for reacting to an invalid token.
 */
package com.nd.smartcan.accountclient;

/**
 * Token失效监听：登录状态已被清除，需要重新登录
 */
public interface OnInvalidTokenListener {
    void onInvalidToken();
}
