/*
 * Holds the key string from the dynamic-key response. Jackson fills it from the key of the same
 * name, and the setter also lets callers fill it by hand.
 */
package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * 动态因子（签名用的一次性密钥）
 */
public class ModuleWalletGetDynamicKeyResultInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("key")
    private String key;

    public ModuleWalletGetDynamicKeyResultInfo() {
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
