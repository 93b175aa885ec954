/*
 * Single-method callback with no arguments and no return value, invoked when guest access is
 * denied.
 */
package com.nd.smartcan.accountclient;

/**
 * 游客模式监听：游客访问了需要登录的接口
 */
public interface OnGuestListener {
    void onGuestAccessDenied();
}
