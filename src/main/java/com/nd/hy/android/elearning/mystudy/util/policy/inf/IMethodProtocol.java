package com.nd.hy.android.elearning.mystudy.util.policy.inf;

/**
 * Contract for a component capability: a URI naming it and a varargs entry point that receives the
 * call's parameters.
 */
public interface IMethodProtocol {
    /**
     * 组件能力URI
     *
     * @return 组件URI
     */
    String getCmpUri();

    /**
     * 组件能力调用方法
     *
     * @param params 接口参数
     */
    void doAPICall(String... params);
}
