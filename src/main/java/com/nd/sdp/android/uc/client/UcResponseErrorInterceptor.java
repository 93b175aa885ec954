package com.nd.sdp.android.uc.client;

/**
 * UC请求异常拦截器
 *
 */
public interface UcResponseErrorInterceptor {

    /**
     * 认证异常的处理
     * @return boolean 是否处理成功
     */
    boolean onAuthInvalidToken();
}
