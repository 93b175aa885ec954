package com.nd.sdp.android.uc.client;

import retrofit.client.Request;

/**
 * Hook through which the caller can rewrite a UC request before it is sent.
 */
public interface UcRequestInterceptor {

    /**
     * 修改 UC 请求
     * @param request request
     * @return request
     */
    Request interceptUcRequest(final Request request);
}
