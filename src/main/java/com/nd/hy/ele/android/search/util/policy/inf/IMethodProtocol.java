package com.nd.hy.ele.android.search.util.policy.inf;

/**
 * 执行模块API的底层协议
 */
public interface IMethodProtocol {
    /**
     * 获取全路径
     */
    String getCmpUri();

    /**
     * do the api
     *
     * @param params 参数
     */
    void doAPICall(String... params);
}
