/*
 * Singleton holding the news base URL and binding it as the global argument trade_baseURL, which
 * fills the "${trade_baseURL}" placeholder in SearchResultDao's resource URI. An empty argument to
 * iniConfig falls back to the formal-environment news URL plus "v0.1/".
 */
package com.nd.social.newssdk;

import android.text.TextUtils;

import com.nd.android.pagesdk.util.UrlFactory;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.core.restful.ClientResource;

/**
 * 配置url
 */
public enum NewsConfigManager {
    INSTANCE;

    private String mBaseUrl;

    NewsConfigManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void iniConfig(String baseUrl) {
        this.mBaseUrl = baseUrl;

        ClientResource.bindGlobalArgument("trade_baseURL", getStoreUrl());
    }

    private String getStoreUrl() {
        if (TextUtils.isEmpty(mBaseUrl)) {
            mBaseUrl = UrlFactory.getUrl("news", ProtocolConstant.ENV_TYPE.FORMAL) + "v0.1/";
        }
        // Adds a trailing slash so "news" appends as a path segment.
        if (!TextUtils.isEmpty(mBaseUrl) && !mBaseUrl.endsWith("/")) {
            mBaseUrl = mBaseUrl + "/";
        }
        return mBaseUrl;
    }
}
