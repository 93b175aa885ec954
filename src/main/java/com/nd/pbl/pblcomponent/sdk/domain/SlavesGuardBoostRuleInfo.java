/*
 * Jackson bean for a boost rule: a guard coin amount kept as a string and a description text, with
 * unknown keys ignored.
 */
package com.nd.pbl.pblcomponent.sdk.domain;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 加速升级规则 {"guardCoin":"10","desc":""}
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SlavesGuardBoostRuleInfo {
    /**
     * Stays null when the key is absent.
     */
    @JsonProperty("guardCoin")
    private String guardCoin;
    @JsonProperty("desc")
    private String desc;

    public String getGuardCoin() {
        return guardCoin;
    }

    public void setGuardCoin(String guardCoin) {
        this.guardCoin = guardCoin;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
