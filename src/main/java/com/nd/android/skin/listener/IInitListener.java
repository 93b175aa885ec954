/*
 * Reports the outcome of skin initialisation: success, or a failure with a reason.
 */
package com.nd.android.skin.listener;

/**
 * 换肤初始化结果监听
 */
public interface IInitListener {

    void success();

    void fail(String reason);
}
