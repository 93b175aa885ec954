/*
 * Read-only JSON model of one currency balance. Jackson fills code, balance and unit from the
 * same-named keys. The balance stays a string, so callers must parse it before any arithmetic.
 */
package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * 一种币种的余额
 */
public class EmoneyBalanceItem implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("code")
    private String code;

    @JsonProperty("balance")
    private String balance;

    @JsonProperty("unit")
    private String unit;

    public EmoneyBalanceItem() {
    }

    public String getCode() {
        return code;
    }

    public String getBalance() {
        return balance;
    }

    public String getUnit() {
        return unit;
    }
}
