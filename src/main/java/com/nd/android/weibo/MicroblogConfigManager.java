/*
 * Process-wide holder for the host's IMicroblogConfigInterface that also answers that interface
 * itself, with fallbacks. The host calls setMicroblogConfig, which stores its object and binds the
 * resolved URL as the global ClientResource argument "MicroBlogUrl". Until then getCurrentUid
 * gives 0 and getMicroblogUrl gives the built-in default.
 */
package com.nd.android.weibo;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResource;

/**
 * 各项目设置URL并读取
 *
 */
public enum MicroblogConfigManager implements IMicroblogConfigInterface {
    INSTANCE;

    /**
     * Null until setMicroblogConfig runs; both getters check it before delegating.
     */
    private IMicroblogConfigInterface mConfigInterface;

    private MicroblogConfigManager() {
        // Boolean.FALSE unboxes to false, so this branch never runs; it only leaves a reference to
        // Hack in the constructor.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setMicroblogConfig(IMicroblogConfigInterface iMicroblogConfigInterface) {
        mConfigInterface = iMicroblogConfigInterface;
        // The URL is bound once, as a string, at this call; a later change in what the host object
        // returns reaches ClientResource only if this is called again. Passing null binds the
        // default URL.
        ClientResource.bindGlobalArgument("MicroBlogUrl", getMicroblogUrl());
    }

    @Override
    public long getCurrentUid() {
        return mConfigInterface == null ? 0 : mConfigInterface.getCurrentUid();
    }

    @Override
    public String getMicroblogUrl() {
        final String microblogUrl;
        // A null or empty URL from the host counts as unset, so the default is used.
        if (mConfigInterface == null || TextUtils.isEmpty(mConfigInterface.getMicroblogUrl())) {
            microblogUrl = "http://microblog.web.sdp.example/v0.1/";
        } else {
            microblogUrl = mConfigInterface.getMicroblogUrl();
        }
        // Every result ends in a slash so paths can be appended: "base/v0.1" becomes "base/v0.1/",
        // while "base/v0.1/" is returned unchanged.
        return microblogUrl.endsWith("/") ? microblogUrl : microblogUrl + "/";
    }

}
