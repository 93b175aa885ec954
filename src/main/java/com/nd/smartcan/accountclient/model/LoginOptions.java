/*
 * Plain mutable holder for per-login connection settings: connect timeout, read timeout, retry
 * count and retry delay. All four are int fields that start at 0, so an instance with nothing set
 * asks for the defaults throughout. No setter checks its argument, so negative values are stored
 * as given.
 */
package com.nd.smartcan.accountclient.model;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 登录请求的连接选项，值为0时使用默认设置
 */
public final class LoginOptions {
    private int mConnectionTimeout;
    private int mReadTimeout;
    private int mRetryAttempts;
    private int mRetryDelays;

    public LoginOptions() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** 连接超时(毫秒) */
    public int getConnectionTimeout() {
        return mConnectionTimeout;
    }

    public void setConnectionTimeout(int connectionTimeout) {
        mConnectionTimeout = connectionTimeout;
    }

    /** 读超时(毫秒) */
    public int getReadTimeout() {
        return mReadTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        mReadTimeout = readTimeout;
    }

    /** 重试次数 */
    public int getRetryAttempts() {
        return mRetryAttempts;
    }

    public void setRetryAttempts(int retryAttempts) {
        mRetryAttempts = retryAttempts;
    }

    /** 重试间隔(毫秒) */
    public int getRetryDelays() {
        return mRetryDelays;
    }

    public void setRetryDelays(int retryDelays) {
        mRetryDelays = retryDelays;
    }
}
