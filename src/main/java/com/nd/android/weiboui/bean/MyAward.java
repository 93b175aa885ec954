/*
 * An award read from JSON as a currency name and an amount; keys it does not know are ignored.
 */
package com.nd.android.weiboui.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * 打赏/奖励：货币类型和数量。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MyAward implements Serializable {

    private static final long serialVersionUID = 80163012471180294L;

    @JsonProperty("currency")
    private String currency;

    /**
     * An Integer, so it stays null when the JSON has no amount; unboxing it then would throw.
     */
    @JsonProperty("amount")
    private Integer amount;

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public Integer getAmount() {
        return amount;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }
}
