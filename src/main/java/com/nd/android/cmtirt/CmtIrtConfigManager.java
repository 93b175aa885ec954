/*
 * Process-wide singleton that delegates to an injected config. It falls back to uid 0, and to a
 * default base URL when no config is set or its URL is empty. A configured URL ending in "v1"
 * comes back as "v1/". The "CmtIrtUrl" global argument is bound only inside setCmtIrtConfig, so it
 * keeps the URL from that moment.
 */
package com.nd.android.cmtirt;

import android.text.TextUtils;

import com.nd.smartcan.core.restful.ClientResource;

public enum CmtIrtConfigManager implements ICmtIrtConfigInterface {
    INSTANCE;

    private ICmtIrtConfigInterface mConfigInterface;

    public void setCmtIrtConfig(ICmtIrtConfigInterface configInterface)
    {
        this.mConfigInterface = configInterface;
        ClientResource.bindGlobalArgument("CmtIrtUrl", getCmtIrtUrl());
    }

    @Override
    public long getCurrentUid() {
        return mConfigInterface == null ? 0 : mConfigInterface.getCurrentUid();
    }

    @Override
    public String getCmtIrtUrl() {
        String cmtIrtUrl;
        if (mConfigInterface == null || TextUtils.isEmpty(mConfigInterface.getCmtIrtUrl())) {
            cmtIrtUrl = "http://comments.service.example/v0.1/";
        } else {
            cmtIrtUrl = mConfigInterface.getCmtIrtUrl();
            if (!cmtIrtUrl.endsWith("/")){
                cmtIrtUrl += "/";
            }
        }
        return cmtIrtUrl;
    }
}
