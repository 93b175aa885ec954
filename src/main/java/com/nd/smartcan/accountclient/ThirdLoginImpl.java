/*
 * Reuses LoginImpl's whole request flow and swaps only the endpoint that getUrl returns.
 */
package com.nd.smartcan.accountclient;

/**
 * 第三方平台登录：POST ${UCBaseUrl}third_tokens，请求体含 open_id、app_id、source_plat、third_access_token
 */
class ThirdLoginImpl extends LoginImpl {

    @Override
    protected String getUrl() {
        return "${UCBaseUrl}third_tokens";
    }
}
