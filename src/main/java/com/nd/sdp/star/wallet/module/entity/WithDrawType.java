/*
 * JSON model of a withdrawal method, with four string fields filled by Jackson. Only cash_min and
 * cash_max have setters, so callers can replace the bounds after parsing while the rate and
 * description stay as received.
 */
package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * 提现方式：手续费率和单笔手续费上下限
 */
public class WithDrawType implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * tax_point is a string, so callers parse it before applying it to an amount.
     */
    @JsonProperty("tax_point")
    private String tax_point;

    @JsonProperty("cash_min")
    private String cash_min;

    @JsonProperty("cash_max")
    private String cash_max;

    @JsonProperty("desc")
    private String desc;

    public WithDrawType() {
    }

    public String getTax_point() {
        return tax_point;
    }

    public String getCash_min() {
        return cash_min;
    }

    public void setCash_min(String cash_min) {
        this.cash_min = cash_min;
    }

    public String getCash_max() {
        return cash_max;
    }

    public void setCash_max(String cash_max) {
        this.cash_max = cash_max;
    }

    public String getDesc() {
        return desc;
    }
}
