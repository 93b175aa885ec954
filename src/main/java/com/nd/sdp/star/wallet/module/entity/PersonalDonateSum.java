/*
 * Read-only JSON model of one currency's donation total. Jackson fills code and amount, and the
 * amount stays a string for callers to parse.
 */
package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * 一种币种的捐赠合计
 */
public class PersonalDonateSum implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("code")
    private String code;

    @JsonProperty("amount")
    private String amount;

    public PersonalDonateSum() {
    }

    public String getCode() {
        return code;
    }

    public String getAmount() {
        return amount;
    }
}
