/*
 * Read-only JSON model of an e-money withdrawal method, which QueryWithrawResultInfoForEmoney
 * holds as operate_type. It uses the same four string keys as WithDrawType but has no setters, so
 * the values stay as received. Numeric use needs parsing first.
 */
package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * 电子币提现方式：手续费率和单笔手续费上下限
 */
public class WithDrawTypeForEmoney implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("tax_point")
    private String tax_point;

    @JsonProperty("cash_min")
    private String cash_min;

    @JsonProperty("cash_max")
    private String cash_max;

    @JsonProperty("desc")
    private String desc;

    public WithDrawTypeForEmoney() {
    }

    public String getTax_point() {
        return tax_point;
    }

    public String getCash_min() {
        return cash_min;
    }

    public String getCash_max() {
        return cash_max;
    }

    public String getDesc() {
        return desc;
    }
}
