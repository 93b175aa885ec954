/*
 * Read-only JSON model that holds a single status string.
 */
package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * 是否已设置支付密码（"0" 未设置）
 */
public class ModuleWalletQueryIsSetPasswordResultInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * status is kept as text, so any check against a value compares strings, not ints.
     */
    @JsonProperty("status")
    private String status;

    public ModuleWalletQueryIsSetPasswordResultInfo() {
    }

    public String getStatus() {
        return status;
    }
}
