/*
 * Enum singleton holding the store configuration. Setting a config publishes the store address as
 * ClientResource's global "baseURL" argument, so requests made through it use that address.
 */
package com.nd.android.storesdk;

import android.text.TextUtils;

import com.nd.smartcan.core.restful.ClientResource;

/**
 * 配置项
 */
public enum ConfigManager {

    INSTANCE;

    private IStoreConfig mConfigInterface;

    public void setStoreConfig(IStoreConfig configInterface) {
        mConfigInterface = configInterface;
        ClientResource.bindGlobalArgument("baseURL", getStoreUrl());
    }

    private String getStoreUrl() {
        // Uses the built-in default address when no config is set or when the config returns a
        // null or empty URL.
        return mConfigInterface != null && !TextUtils.isEmpty(mConfigInterface.getStoreUrl()) ?
                mConfigInterface.getStoreUrl() : "http://store-api.beta.example/v0.2/";
    }


}
