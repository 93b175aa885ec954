package com.nd.smartcan.accountclient;

import com.nd.smartcan.accountclient.core.LoginResult;
import com.nd.smartcan.accountclient.model.LoginOptions;
import com.nd.smartcan.core.restful.ResourceException;

/**
 * 登录实现：把登录请求体提交到服务端并返回登录结果。可通过{@link UCManager#setLogin}替换。
 */
public interface Login {
    /**
     * @param param   JSON格式的登录请求体
     * @param options 连接选项，可为null
     * @return 登录结果
     * @throws ResourceException 请求失败
     */
    LoginResult login(String param, LoginOptions options) throws ResourceException;
}
