/*
 * Read-only JSON model of one currency's donation total. Jackson fills currency, amount and pic
 * from the same-named keys. The amount stays a string, and pic is kept exactly as sent.
 */
package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * 一种币种的捐赠总额
 */
public class LoveFoundationTotalItemBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("currency")
    private String currency;

    @JsonProperty("amount")
    private String amount;

    @JsonProperty("pic")
    private String pic;

    public LoveFoundationTotalItemBean() {
    }

    public String getCurrency() {
        return currency;
    }

    public String getAmount() {
        return amount;
    }

    public String getPic() {
        return pic;
    }
}
