/*
 * Read-only JSON model of the result of a password-free setting update.
 */
package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * 免密设置的修改结果
 */
public class ModuleWalletUpdateExemptPwdResultInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * result is a primitive boolean, so a missing key reads as false. desc carries the text that
     * comes with the result.
     */
    @JsonProperty("result")
    private boolean result;

    @JsonProperty("desc")
    private String desc;

    public ModuleWalletUpdateExemptPwdResultInfo() {
    }

    public boolean isResult() {
        return result;
    }

    public String getDesc() {
        return desc;
    }
}
