/*
 * Enum singleton holding the SLBS base URL. getBaseUrl falls back to a built-in default when the
 * URL is unset and always leaves it ending in "/".
 */
package com.nd.social.sblssdk;

import android.text.TextUtils;

import com.nd.smartcan.core.restful.ClientResource;

/**
 * SLBS配置信息管理类<br>
 * <br>
 * 目前仅支持baseurl的配置，提供默认地址。<br>
 */
public enum SLBSConfigManager {

    INSTANCE;

    // sblsbase的http地址
    private String mBaseUrl;

    /**
     * 配置SLBS的baseurl地址，并绑定为全局参数slbs_baseURL<br>
     *
     * @param baseUrl
     */
    public void setConfig(String baseUrl) {
        mBaseUrl = baseUrl;
        // Binding getBaseUrl() rather than the raw argument means an empty value binds the
        // default, and a missing trailing "/" is added first.
        ClientResource.bindGlobalArgument("slbs_baseURL", getBaseUrl());
    }

    /**
     * 获取SLBS的baseurl地址
     *
     * @return baseurl地址
     */
    public String getBaseUrl() {
        if (TextUtils.isEmpty(mBaseUrl)) {
            mBaseUrl = "https://slbs.api.example/v0.1/";
        }
        if (!TextUtils.isEmpty(mBaseUrl) && !mBaseUrl.endsWith("/")) {
            mBaseUrl = mBaseUrl + "/";
        }
        return mBaseUrl;
    }
}
