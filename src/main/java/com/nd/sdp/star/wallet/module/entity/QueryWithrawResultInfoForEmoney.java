/*
 * Read-only JSON model of the e-money withdrawal query. The limits and amounts arrive as doubles
 * and the account and holder name as strings. operate_type is a nested WithDrawTypeForEmoney
 * object, which Jackson builds from the sub-object.
 */
package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * 电子币提现的额度与账户
 */
public class QueryWithrawResultInfoForEmoney implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The four amount fields are doubles. They default to 0 when their key is absent and are
     * subject to binary rounding.
     */
    @JsonProperty("per_limit")
    private double per_limit;

    @JsonProperty("today_limit")
    private double today_limit;

    @JsonProperty("withdraw_cash")
    private double withdraw_cash;

    @JsonProperty("amount")
    private double amount;

    /**
     * operate_type is null when the key is missing, so check it before reading its fee bounds.
     */
    @JsonProperty("operate_type")
    private WithDrawTypeForEmoney operate_type;

    @JsonProperty("withdraw_to")
    private String withdraw_to;

    @JsonProperty("validate_name")
    private String validate_name;

    public QueryWithrawResultInfoForEmoney() {
    }

    public double getPer_limit() {
        return per_limit;
    }

    public double getToday_limit() {
        return today_limit;
    }

    public double getWithdraw_cash() {
        return withdraw_cash;
    }

    public double getAmount() {
        return amount;
    }

    public WithDrawTypeForEmoney getOperate_type() {
        return operate_type;
    }

    public String getWithdraw_to() {
        return withdraw_to;
    }

    public String getValidate_name() {
        return validate_name;
    }
}
