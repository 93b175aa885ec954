package com.nd.hy.android.hermes.frame.view;

/**
 * 回调接口
 */
public interface ICallback<T> {
    /**
     * 回调方法
     *
     * @param savedInstanceState 回传参数
     */
    void callback(T savedInstanceState);
}
